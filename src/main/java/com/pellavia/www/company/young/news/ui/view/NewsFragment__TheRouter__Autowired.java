/*
 * Fills a NewsFragment's currentIndex and modelId fields with values resolved by each
 * AutowiredParser that TheRouter lists. The static autowiredInject is the only entry point. It
 * keeps no state of its own and writes straight into the target's fields, so those fields must be
 * reachable from this package.
 */
package com.pellavia.www.company.young.news.ui.view;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class NewsFragment__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.1.4-rc4.";

    public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

    /**
     * Any target that is not a NewsFragment, null included, is ignored.
     */
    public static void autowiredInject(Object target) {
        if (target instanceof NewsFragment) {
            NewsFragment t = (NewsFragment) target;
            // Every parser is asked for every field, and a later parser's non-null answer
            // overwrites an earlier one.
            for (AutowiredParser parser : TheRouter.getParserList()) {
                Integer t$$currentIndex = (Integer) parser.parse("int", target
                    , new AutowiredItem("int", "index", 0, "", "com.pellavia.www.company.young.news.ui.view.NewsFragment", "currentIndex", false, "No desc.")
                );
                if (t$$currentIndex != null) {
                    t.currentIndex = t$$currentIndex;
                }
                String t$$modelId = (String) parser.parse("java.lang.String", target
                    , new AutowiredItem("java.lang.String", "ID", 0, "", "com.pellavia.www.company.young.news.ui.view.NewsFragment", "modelId", false, "No desc.")
                );
                if (t$$modelId != null) {
                    t.modelId = t$$modelId;
                }
            }
        }
    }
}
