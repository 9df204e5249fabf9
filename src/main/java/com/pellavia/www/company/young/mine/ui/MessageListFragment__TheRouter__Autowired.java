/*
 * Fills MessageListFragment.type from its "TYPE" argument. Every parser TheRouter lists is asked
 * to read the value as an int, and each non-null answer overwrites the field. So the last parser
 * that answers wins, and the field keeps its own value when none does. Any other target is
 * ignored.
 */
package com.pellavia.www.company.young.mine.ui;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class MessageListFragment__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.1.4-rc4.";

    public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

    public static void autowiredInject(Object target) {
        if (target instanceof MessageListFragment) {
            MessageListFragment t = (MessageListFragment) target;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                Integer t$$type = (Integer) parser.parse("int", target
                    , new AutowiredItem("int", "TYPE", 0, "", "com.pellavia.www.company.young.mine.ui.MessageListFragment", "type", false, "No desc.")
                );
                if (t$$type != null) {
                    t.type = t$$type;
                }
            }
        }
    }
}
