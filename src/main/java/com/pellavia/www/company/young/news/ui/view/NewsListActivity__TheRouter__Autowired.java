/*
 * Writes channelId, type, title and modelId into a NewsListActivity from the values TheRouter's
 * AutowiredParser list resolves. autowiredInject does nothing for other targets. For a match it
 * walks the parser list once and, on each pass, resolves the four fields in the order shown.
 */
package com.pellavia.www.company.young.news.ui.view;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class NewsListActivity__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.1.4-rc4.";

    public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

    public static void autowiredInject(Object target) {
        if (target instanceof NewsListActivity) {
            NewsListActivity t = (NewsListActivity) target;
            // With an empty parser list the loop body never runs, and all four fields keep
            // whatever values they already had.
            for (AutowiredParser parser : TheRouter.getParserList()) {
                // The "ID" key fills the int channelId here, whereas NewsFragment uses "ID" for
                // its String modelId.
                Integer t$$channelId = (Integer) parser.parse("int", target
                    , new AutowiredItem("int", "ID", 0, "", "com.pellavia.www.company.young.news.ui.view.NewsListActivity", "channelId", false, "No desc.")
                );
                // A null result means this parser gave no value, so the field is left untouched
                // rather than unboxed from null.
                if (t$$channelId != null) {
                    t.channelId = t$$channelId;
                }
                Integer t$$type = (Integer) parser.parse("int", target
                    , new AutowiredItem("int", "TYPE", 0, "", "com.pellavia.www.company.young.news.ui.view.NewsListActivity", "type", false, "No desc.")
                );
                if (t$$type != null) {
                    t.type = t$$type;
                }
                String t$$title = (String) parser.parse("java.lang.String", target
                    , new AutowiredItem("java.lang.String", "TITLE", 0, "", "com.pellavia.www.company.young.news.ui.view.NewsListActivity", "title", false, "No desc.")
                );
                if (t$$title != null) {
                    t.title = t$$title;
                }
                String t$$modelId = (String) parser.parse("java.lang.String", target
                    , new AutowiredItem("java.lang.String", "modelid", 0, "", "com.pellavia.www.company.young.news.ui.view.NewsListActivity", "modelId", false, "No desc.")
                );
                if (t$$modelId != null) {
                    t.modelId = t$$modelId;
                }
            }
        }
    }
}
