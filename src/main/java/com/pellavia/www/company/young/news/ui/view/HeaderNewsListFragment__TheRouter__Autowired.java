/*
 * Writes the int routing parameter stored under "ID" into HeaderNewsListFragment.headerId. Targets
 * of other classes are skipped, and each of TheRouter's parsers is tried in turn.
 */
package com.pellavia.www.company.young.news.ui.view;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class HeaderNewsListFragment__TheRouter__Autowired {
  public static final String TAG = "Created by anon_dev, and APT Version is 1.1.4-rc4.";
  public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

  public static void autowiredInject(Object target) {
    if(target instanceof HeaderNewsListFragment) {
      HeaderNewsListFragment finder = (HeaderNewsListFragment) target;
      for(AutowiredParser parser : TheRouter.getParserList()) {
        // The key is "ID", while the field name "headerId" is passed separately. A null result
        // keeps the current value, and later parsers can overwrite earlier ones.
        java.lang.Integer headerId1 = (java.lang.Integer) parser.parse("int", finder, new AutowiredItem("int", "ID", 0, "", "com.pellavia.www.company.young.news.ui.view.HeaderNewsListFragment", "headerId", false, ("No desc.")));
        if(headerId1 != null) {
          finder.headerId = headerId1;
        }
      }
    }
  }
}
