/*
 * Puts the String resolved for the key "DATA" into SearchActivity.searchContent, asking each
 * parser that TheRouter lists in turn. Targets that are not a SearchActivity are skipped.
 */
package com.pellavia.www.company.young.news.ui.view;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class SearchActivity__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.1.4-rc4.";

    public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

    public static void autowiredInject(Object target) {
        if (target instanceof SearchActivity) {
            SearchActivity t = (SearchActivity) target;
            // If the list is empty or every parser returns null, searchContent is never written.
            // For example, parsers returning null, "a" and then "b" leave it as "b".
            for (AutowiredParser parser : TheRouter.getParserList()) {
                String t$$searchContent = (String) parser.parse("java.lang.String", target
                    , new AutowiredItem("java.lang.String", "DATA", 0, "", "com.pellavia.www.company.young.news.ui.view.SearchActivity", "searchContent", false, "No desc.")
                );
                if (t$$searchContent != null) {
                    t.searchContent = t$$searchContent;
                }
            }
        }
    }
}
