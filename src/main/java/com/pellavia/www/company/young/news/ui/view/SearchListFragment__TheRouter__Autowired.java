/*
 * Sets type and searchText on a SearchListFragment from the values that TheRouter's
 * AutowiredParser instances return for the keys "TYPE" and "DATA". Each parser in the list is
 * asked for both fields in turn, and non-matching targets are skipped.
 */
package com.pellavia.www.company.young.news.ui.view;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class SearchListFragment__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.1.4-rc4.";

    public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

    public static void autowiredInject(Object target) {
        if (target instanceof SearchListFragment) {
            SearchListFragment t = (SearchListFragment) target;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                // The result is cast to Integer because the item's type is "int", and only a
                // non-null value is assigned to the field.
                Integer t$$type = (Integer) parser.parse("int", target
                    , new AutowiredItem("int", "TYPE", 0, "", "com.pellavia.www.company.young.news.ui.view.SearchListFragment", "type", false, "No desc.")
                );
                if (t$$type != null) {
                    t.type = t$$type;
                }
                // A parser may answer one key and not the other, since each field is written
                // independently of the other.
                String t$$searchText = (String) parser.parse("java.lang.String", target
                    , new AutowiredItem("java.lang.String", "DATA", 0, "", "com.pellavia.www.company.young.news.ui.view.SearchListFragment", "searchText", false, "No desc.")
                );
                if (t$$searchText != null) {
                    t.searchText = t$$searchText;
                }
            }
        }
    }
}
