/*
 * Injects isCache, column, initIndex and modelId into a VideoListFragment, using the values
 * TheRouter's AutowiredParser instances resolve for the keys "BOOLEAN", "DATA", "INDEX" and
 * "modelid". autowiredInject does nothing for other targets. Otherwise it loops over the parser
 * list and, on each pass, asks the current parser for the four fields in the order written. No
 * state is kept between calls, so calling it again simply reapplies whatever the parsers return.
 */
package com.pellavia.www.company.young.news.ui.view;

import androidx.annotation.Keep;

import com.pellavia.comm.entity.ColumnEntity;
import com.therouter.TheRouter;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class VideoListFragment__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.1.4-rc4.";

    public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

    public static void autowiredInject(Object target) {
        if (target instanceof VideoListFragment) {
            VideoListFragment t = (VideoListFragment) target;
            // A parser that knows none of the keys contributes nothing, and with an empty list no
            // field changes.
            for (AutowiredParser parser : TheRouter.getParserList()) {
                Boolean t$$isCache = (Boolean) parser.parse("boolean", target
                    , new AutowiredItem("boolean", "BOOLEAN", 0, "", "com.pellavia.www.company.young.news.ui.view.VideoListFragment", "isCache", false, "No desc.")
                );
                if (t$$isCache != null) {
                    t.isCache = t$$isCache;
                }
                // The ColumnEntity result is assigned as returned, so the fragment holds the very
                // object the parser produced.
                ColumnEntity t$$column = (ColumnEntity) parser.parse("com.pellavia.comm.entity.ColumnEntity", target
                    , new AutowiredItem("com.pellavia.comm.entity.ColumnEntity", "DATA", 0, "", "com.pellavia.www.company.young.news.ui.view.VideoListFragment", "column", false, "No desc.")
                );
                if (t$$column != null) {
                    t.column = t$$column;
                }
                Integer t$$initIndex = (Integer) parser.parse("int", target
                    , new AutowiredItem("int", "INDEX", 0, "", "com.pellavia.www.company.young.news.ui.view.VideoListFragment", "initIndex", false, "No desc.")
                );
                if (t$$initIndex != null) {
                    t.initIndex = t$$initIndex;
                }
                String t$$modelId = (String) parser.parse("java.lang.String", target
                    , new AutowiredItem("java.lang.String", "modelid", 0, "", "com.pellavia.www.company.young.news.ui.view.VideoListFragment", "modelId", false, "No desc.")
                );
                if (t$$modelId != null) {
                    t.modelId = t$$modelId;
                }
            }
        }
    }
}
