/*
 * Copies the String routing parameter under key "URL" into LiveActivity.url. autowiredInject
 * ignores other targets and asks each registered parser in order.
 */
package com.pellavia.www.company.young.news.ui.view;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class LiveActivity__TheRouter__Autowired {
  public static final String TAG = "Created by anon_dev, and APT Version is 1.1.4-rc4.";
  public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

  public static void autowiredInject(Object target) {
    if(target instanceof LiveActivity) {
      LiveActivity finder = (LiveActivity) target;
      for(AutowiredParser parser : TheRouter.getParserList()) {
        // A non-null String replaces url, and a later parser's non-null result replaces an earlier
        // one. An empty string is non-null and is assigned.
        java.lang.String url1 = (java.lang.String) parser.parse("java.lang.String", finder, new AutowiredItem("java.lang.String", "URL", 0, "", "com.pellavia.www.company.young.news.ui.view.LiveActivity", "url", false, ("No desc.")));
        if(url1 != null) {
          finder.url = url1;
        }
      }
    }
  }
}
