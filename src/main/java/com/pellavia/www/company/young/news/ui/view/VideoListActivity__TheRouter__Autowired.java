/*
 * Sets isCache and initIndex on a VideoListActivity from the boolean under the key "BOOLEAN" and
 * the int under the key "INDEX" that TheRouter's AutowiredParser instances resolve.
 * autowiredInject walks the whole parser list once and tries both fields on each pass.
 */
package com.pellavia.www.company.young.news.ui.view;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class VideoListActivity__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.1.4-rc4.";

    public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

    public static void autowiredInject(Object target) {
        if (target instanceof VideoListActivity) {
            VideoListActivity t = (VideoListActivity) target;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                // The Boolean is checked for null before assignment, so an absent value does not
                // overwrite isCache.
                Boolean t$$isCache = (Boolean) parser.parse("boolean", target
                    , new AutowiredItem("boolean", "BOOLEAN", 0, "", "com.pellavia.www.company.young.news.ui.view.VideoListActivity", "isCache", false, "No desc.")
                );
                if (t$$isCache != null) {
                    t.isCache = t$$isCache;
                }
                // The key here is uppercase "INDEX", while the fragments' currentIndex uses
                // lowercase "index".
                Integer t$$initIndex = (Integer) parser.parse("int", target
                    , new AutowiredItem("int", "INDEX", 0, "", "com.pellavia.www.company.young.news.ui.view.VideoListActivity", "initIndex", false, "No desc.")
                );
                if (t$$initIndex != null) {
                    t.initIndex = t$$initIndex;
                }
            }
        }
    }
}
