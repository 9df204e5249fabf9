/*
 * Fills SpecialListActivity.columnId with the int that TheRouter's AutowiredParser instances
 * resolve for the key "ID". Other targets are skipped.
 */
package com.pellavia.www.company.young.news.ui.view;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class SpecialListActivity__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.1.4-rc4.";

    public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

    public static void autowiredInject(Object target) {
        if (target instanceof SpecialListActivity) {
            SpecialListActivity t = (SpecialListActivity) target;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                // The key "ID" differs from the field name columnId, which appears only in the
                // item's class and field arguments.
                Integer t$$columnId = (Integer) parser.parse("int", target
                    , new AutowiredItem("int", "ID", 0, "", "com.pellavia.www.company.young.news.ui.view.SpecialListActivity", "columnId", false, "No desc.")
                );
                // Each non-null answer overwrites the previous one, so with two parsers returning
                // 3 and 7, columnId ends as 7.
                if (t$$columnId != null) {
                    t.columnId = t$$columnId;
                }
            }
        }
    }
}
