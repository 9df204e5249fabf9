/*
 * Sets isCache and entity on a VideoPageFragment from the boolean under the key "BOOLEAN" and the
 * NewsEntity under the key "DATA" that TheRouter's AutowiredParser instances resolve. Each parser
 * in the list is asked for both, and non-matching targets are skipped.
 */
package com.pellavia.www.company.young.news.ui.view;

import androidx.annotation.Keep;

import com.pellavia.comm.entity.NewsEntity;
import com.therouter.TheRouter;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class VideoPageFragment__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.1.4-rc4.";

    public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

    public static void autowiredInject(Object target) {
        if (target instanceof VideoPageFragment) {
            VideoPageFragment t = (VideoPageFragment) target;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                Boolean t$$isCache = (Boolean) parser.parse("boolean", target
                    , new AutowiredItem("boolean", "BOOLEAN", 0, "", "com.pellavia.www.company.young.news.ui.view.VideoPageFragment", "isCache", false, "No desc.")
                );
                if (t$$isCache != null) {
                    t.isCache = t$$isCache;
                }
                // The type string passed is the full NewsEntity class name, and the answer is cast
                // to NewsEntity before use.
                NewsEntity t$$entity = (NewsEntity) parser.parse("com.pellavia.comm.entity.NewsEntity", target
                    , new AutowiredItem("com.pellavia.comm.entity.NewsEntity", "DATA", 0, "", "com.pellavia.www.company.young.news.ui.view.VideoPageFragment", "entity", false, "No desc.")
                );
                // A null answer leaves entity as it was, and the last parser with a non-null
                // answer decides the final value.
                if (t$$entity != null) {
                    t.entity = t$$entity;
                }
            }
        }
    }
}
