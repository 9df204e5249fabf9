/*
 * Copies the String a parser resolves for the key "DATA" into SearchPosterListFragment.searchText,
 * trying every AutowiredParser that TheRouter lists. Other targets are ignored.
 */
package com.pellavia.www.company.young.news.ui.view;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class SearchPosterListFragment__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.1.4-rc4.";

    public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

    public static void autowiredInject(Object target) {
        if (target instanceof SearchPosterListFragment) {
            SearchPosterListFragment t = (SearchPosterListFragment) target;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                // Each parser receives the target itself plus an item naming the class and the
                // field. A null answer leaves searchText unchanged.
                String t$$searchText = (String) parser.parse("java.lang.String", target
                    , new AutowiredItem("java.lang.String", "DATA", 0, "", "com.pellavia.www.company.young.news.ui.view.SearchPosterListFragment", "searchText", false, "No desc.")
                );
                if (t$$searchText != null) {
                    t.searchText = t$$searchText;
                }
            }
        }
    }
}
