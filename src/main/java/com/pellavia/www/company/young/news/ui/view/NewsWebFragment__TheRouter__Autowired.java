/*
 * Sets a NewsWebFragment's url field from the String that TheRouter's AutowiredParser instances
 * resolve for the key "URL". Any other target is left alone.
 */
package com.pellavia.www.company.young.news.ui.view;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class NewsWebFragment__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.1.4-rc4.";

    public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

    public static void autowiredInject(Object target) {
        if (target instanceof NewsWebFragment) {
            NewsWebFragment t = (NewsWebFragment) target;
            // Parsers run in list order, so when several return a non-null URL the last one wins,
            // and a null keeps the current url.
            for (AutowiredParser parser : TheRouter.getParserList()) {
                String t$$url = (String) parser.parse("java.lang.String", target
                    , new AutowiredItem("java.lang.String", "URL", 0, "", "com.pellavia.www.company.young.news.ui.view.NewsWebFragment", "url", false, "No desc.")
                );
                if (t$$url != null) {
                    t.url = t$$url;
                }
            }
        }
    }
}
