/*
 * Fills AtlasActivity's contentId from routing data. autowiredInject does nothing for any other
 * target; otherwise it asks every parser registered with TheRouter, in list order, to read an int
 * stored under key "ID".
 */
package com.pellavia.www.company.young.news.ui.view;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class AtlasActivity__TheRouter__Autowired {
  public static final String TAG = "Created by anon_dev, and APT Version is 1.1.4-rc4.";
  public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

  public static void autowiredInject(Object target) {
    if(target instanceof AtlasActivity) {
      AtlasActivity finder = (AtlasActivity) target;
      for(AutowiredParser parser : TheRouter.getParserList()) {
        // A null result leaves contentId unchanged. Because all parsers are asked, a later
        // non-null result overwrites an earlier one.
        java.lang.Integer contentId1 = (java.lang.Integer) parser.parse("int", finder, new AutowiredItem("int", "ID", 0, "", "com.pellavia.www.company.young.news.ui.view.AtlasActivity", "contentId", false, ("No desc.")));
        if(contentId1 != null) {
          finder.contentId = contentId1;
        }
      }
    }
  }
}
