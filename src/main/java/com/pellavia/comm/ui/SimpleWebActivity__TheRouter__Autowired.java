/*
 * Copies route arguments into SimpleWebActivity: the URL and TITLE keys fill url and title, and
 * the BOOLEAN key fills isShowShare.
 */
package com.pellavia.comm.ui;

import androidx.annotation.Keep;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

/** Fills SimpleWebActivity's fields from its route's arguments (the generated form of TheRouter's APT). */
@Keep
public class SimpleWebActivity__TheRouter__Autowired {
    public static final String TAG = "Created by TheRouter's APT form, for the young variant.";
    public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

    /**
     * Any target other than a SimpleWebActivity is ignored.
     */
    public static void autowiredInject(Object target) {
        if (target instanceof SimpleWebActivity) {
            SimpleWebActivity t = (SimpleWebActivity) target;
            // Every registered parser is asked for every field. A non-null answer overwrites the
            // field, so a later parser's value wins, and a field that no parser supplies keeps its
            // current value.
            for (AutowiredParser parser : TheRouter.getParserList()) {
                String url = (String) parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "URL", 0, "", "com.pellavia.comm.ui.SimpleWebActivity", "url", false, "No desc."));
                if (url != null) t.url = url;
                String title = (String) parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "TITLE", 0, "", "com.pellavia.comm.ui.SimpleWebActivity", "title", false, "No desc."));
                if (title != null) t.title = title;
                Boolean share = (Boolean) parser.parse("boolean", t, new AutowiredItem("boolean", "BOOLEAN", 0, "", "com.pellavia.comm.ui.SimpleWebActivity", "isShowShare", false, "No desc."));
                if (share != null) t.isShowShare = share;
            }
        }
    }
}
