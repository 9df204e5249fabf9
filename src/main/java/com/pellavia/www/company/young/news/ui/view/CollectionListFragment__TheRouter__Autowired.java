/*
 * Injects the int routing parameter stored under key "TYPE" into CollectionListFragment.type. A
 * target of any other class is ignored, and each parser in TheRouter's list gets a turn.
 */
package com.pellavia.www.company.young.news.ui.view;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class CollectionListFragment__TheRouter__Autowired {
  public static final String TAG = "Created by anon_dev, and APT Version is 1.1.4-rc4.";
  public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

  public static void autowiredInject(Object target) {
    if(target instanceof CollectionListFragment) {
      CollectionListFragment finder = (CollectionListFragment) target;
      for(AutowiredParser parser : TheRouter.getParserList()) {
        // The field is written only when a parser returns non-null, so when no value is supplied
        // it keeps whatever the fragment held before injection.
        java.lang.Integer type1 = (java.lang.Integer) parser.parse("int", finder, new AutowiredItem("int", "TYPE", 0, "", "com.pellavia.www.company.young.news.ui.view.CollectionListFragment", "type", false, ("No desc.")));
        if(type1 != null) {
          finder.type = type1;
        }
      }
    }
  }
}
