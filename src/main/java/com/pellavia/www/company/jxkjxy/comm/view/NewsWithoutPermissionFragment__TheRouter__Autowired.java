/*
 * Sets currentIndex and modelId on a NewsWithoutPermissionFragment by querying every TheRouter
 * parser, one field at a time. Non-null answers are written in, later parsers overriding earlier
 * ones, and other targets are skipped.
 */
package com.pellavia.www.company.jxkjxy.comm.view;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.interceptor.AutowiredParser;
import com.therouter.router.AutowiredItem;

@Keep
public class NewsWithoutPermissionFragment__TheRouter__Autowired {

    public static final String TAG = "Created by kymjs, and APT Version is 1.1.4-rc4.";
    public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

    public static void autowiredInject(Object target) {
        if (target instanceof NewsWithoutPermissionFragment) {
            NewsWithoutPermissionFragment activity = (NewsWithoutPermissionFragment) target;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                // currentIndex is read under the key "index", while modelId below uses "ID".
                Integer value0 = (Integer) parser.parse("int", activity, new AutowiredItem("int", "index", 0, "", "com.pellavia.www.company.jxkjxy.comm.view.NewsWithoutPermissionFragment", "currentIndex", false, "No desc."));
                // Checking for null before assigning keeps the primitive int from being unboxed
                // from null.
                if (value0 != null) activity.currentIndex = value0;
                String value1 = (String) parser.parse("java.lang.String", activity, new AutowiredItem("java.lang.String", "ID", 0, "", "com.pellavia.www.company.jxkjxy.comm.view.NewsWithoutPermissionFragment", "modelId", false, "No desc."));
                if (value1 != null) activity.modelId = value1;
            }
        }
    }
}
