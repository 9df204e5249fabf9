/*
 * Fills currentIndex and modelId on a VideoFragment from values that TheRouter's AutowiredParser
 * instances resolve, using the same keys, "index" and "ID", as the NewsFragment injector. Each
 * parser is asked for both fields on every pass.
 */
package com.pellavia.www.company.young.news.ui.view;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class VideoFragment__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.1.4-rc4.";

    public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

    public static void autowiredInject(Object target) {
        // Any object that is not a VideoFragment, null included, passes through with no effect.
        if (target instanceof VideoFragment) {
            VideoFragment t = (VideoFragment) target;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                Integer t$$currentIndex = (Integer) parser.parse("int", target
                    , new AutowiredItem("int", "index", 0, "", "com.pellavia.www.company.young.news.ui.view.VideoFragment", "currentIndex", false, "No desc.")
                );
                if (t$$currentIndex != null) {
                    t.currentIndex = t$$currentIndex;
                }
                // The answer for "ID" is cast to String, so a parser returning another type for
                // this item would throw ClassCastException.
                String t$$modelId = (String) parser.parse("java.lang.String", target
                    , new AutowiredItem("java.lang.String", "ID", 0, "", "com.pellavia.www.company.young.news.ui.view.VideoFragment", "modelId", false, "No desc.")
                );
                if (t$$modelId != null) {
                    t.modelId = t$$modelId;
                }
            }
        }
    }
}
