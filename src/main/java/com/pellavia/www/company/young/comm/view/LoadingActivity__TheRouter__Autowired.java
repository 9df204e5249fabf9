/*
 * Sets the isBack flag on a LoadingActivity from whichever TheRouter parsers return a non-null
 * Boolean for key "BOOLEAN". Other targets are ignored.
 */
package com.pellavia.www.company.young.comm.view;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.interceptor.AutowiredParser;
import com.therouter.router.AutowiredItem;

@Keep
public class LoadingActivity__TheRouter__Autowired {

    public static final String TAG = "Created by kymjs, and APT Version is 1.1.4-rc4.";
    public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

    public static void autowiredInject(Object target) {
        if (target instanceof LoadingActivity) {
            LoadingActivity activity = (LoadingActivity) target;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                Boolean value0 = (Boolean) parser.parse("boolean", activity, new AutowiredItem("boolean", "BOOLEAN", 0, "", "com.pellavia.www.company.young.comm.view.LoadingActivity", "isBack", false, "No desc."));
                // If no parser answers, isBack keeps whatever value it already had.
                if (value0 != null) activity.isBack = value0;
            }
        }
    }
}
