/*
 * Sets SpecialActivity's int id from the value TheRouter's AutowiredParser instances resolve under
 * the key "ID". Any other target is left untouched.
 */
package com.pellavia.www.company.young.news.ui.view;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class SpecialActivity__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.1.4-rc4.";

    public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

    public static void autowiredInject(Object target) {
        if (target instanceof SpecialActivity) {
            SpecialActivity t = (SpecialActivity) target;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                Integer t$$id = (Integer) parser.parse("int", target
                    , new AutowiredItem("int", "ID", 0, "", "com.pellavia.www.company.young.news.ui.view.SpecialActivity", "id", false, "No desc.")
                );
                // The null check runs before the assignment, so a parser with no value leaves id
                // as it was instead of writing or unboxing null.
                if (t$$id != null) {
                    t.id = t$$id;
                }
            }
        }
    }
}
