/*
 * Sets the int type field of a RecordListFragment from the value TheRouter's AutowiredParser
 * instances resolve under the key "TYPE". Other targets are ignored.
 */
package com.pellavia.www.company.young.news.ui.view;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class RecordListFragment__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.1.4-rc4.";

    public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

    public static void autowiredInject(Object target) {
        if (target instanceof RecordListFragment) {
            RecordListFragment t = (RecordListFragment) target;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                Integer t$$type = (Integer) parser.parse("int", target
                    , new AutowiredItem("int", "TYPE", 0, "", "com.pellavia.www.company.young.news.ui.view.RecordListFragment", "type", false, "No desc.")
                );
                // Only a non-null Integer is stored, so the field keeps its existing value when no
                // parser knows the key, and the last non-null answer in parser order wins.
                if (t$$type != null) {
                    t.type = t$$type;
                }
            }
        }
    }
}
