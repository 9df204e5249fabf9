/*
 * Sets SubscribeActivity.modelId from the String that TheRouter's AutowiredParser instances
 * resolve for the lowercase key "modelid". Other targets are ignored.
 */
package com.pellavia.www.company.young.news.ui.view;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class SubscribeActivity__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.1.4-rc4.";

    public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

    public static void autowiredInject(Object target) {
        if (target instanceof SubscribeActivity) {
            SubscribeActivity t = (SubscribeActivity) target;
            // Every listed parser is consulted. An empty list or all-null answers leave modelId as
            // it was; otherwise the last non-null answer is kept.
            for (AutowiredParser parser : TheRouter.getParserList()) {
                String t$$modelId = (String) parser.parse("java.lang.String", target
                    , new AutowiredItem("java.lang.String", "modelid", 0, "", "com.pellavia.www.company.young.news.ui.view.SubscribeActivity", "modelId", false, "No desc.")
                );
                if (t$$modelId != null) {
                    t.modelId = t$$modelId;
                }
            }
        }
    }
}
