/*
 * For a LeaderInfoActivity target, reads the int under routing key "ID" through each parser
 * TheRouter provides and stores it in leaderId. Other targets pass through untouched.
 */
package com.pellavia.www.company.young.news.ui.view;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class LeaderInfoActivity__TheRouter__Autowired {
  public static final String TAG = "Created by anon_dev, and APT Version is 1.1.4-rc4.";
  public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

  public static void autowiredInject(Object target) {
    if(target instanceof LeaderInfoActivity) {
      LeaderInfoActivity finder = (LeaderInfoActivity) target;
      for(AutowiredParser parser : TheRouter.getParserList()) {
        // Each parser is asked in turn and any non-null answer overwrites the previous one, so the
        // last parser to supply a value decides leaderId.
        java.lang.Integer leaderId1 = (java.lang.Integer) parser.parse("int", finder, new AutowiredItem("int", "ID", 0, "", "com.pellavia.www.company.young.news.ui.view.LeaderInfoActivity", "leaderId", false, ("No desc.")));
        if(leaderId1 != null) {
          finder.leaderId = leaderId1;
        }
      }
    }
  }
}
