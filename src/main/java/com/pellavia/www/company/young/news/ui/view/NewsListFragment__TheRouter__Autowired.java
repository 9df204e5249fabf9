/*
 * Sets showHeader, column and modelId on a NewsListFragment from the values each of TheRouter's
 * AutowiredParser instances returns. One call to autowiredInject walks the whole parser list and
 * tries all three fields on every pass. Non-matching targets are skipped.
 */
package com.pellavia.www.company.young.news.ui.view;

import androidx.annotation.Keep;

import com.pellavia.comm.entity.ColumnEntity;
import com.therouter.TheRouter;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class NewsListFragment__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.1.4-rc4.";

    public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

    public static void autowiredInject(Object target) {
        if (target instanceof NewsListFragment) {
            NewsListFragment t = (NewsListFragment) target;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                // The local is named isHeader, but the described and assigned field is showHeader,
                // under the key "BOOLEAN".
                Boolean t$$isHeader = (Boolean) parser.parse("boolean", target
                    , new AutowiredItem("boolean", "BOOLEAN", 0, "", "com.pellavia.www.company.young.news.ui.view.NewsListFragment", "showHeader", false, "No desc.")
                );
                if (t$$isHeader != null) {
                    t.showHeader = t$$isHeader;
                }
                // The parser is given the full ColumnEntity class name as the type, and its result
                // is cast to ColumnEntity, so a result of any other type would throw
                // ClassCastException here.
                ColumnEntity t$$column = (ColumnEntity) parser.parse("com.pellavia.comm.entity.ColumnEntity", target
                    , new AutowiredItem("com.pellavia.comm.entity.ColumnEntity", "DATA", 0, "", "com.pellavia.www.company.young.news.ui.view.NewsListFragment", "column", false, "No desc.")
                );
                if (t$$column != null) {
                    t.column = t$$column;
                }
                String t$$modelId = (String) parser.parse("java.lang.String", target
                    , new AutowiredItem("java.lang.String", "modelid", 0, "", "com.pellavia.www.company.young.news.ui.view.NewsListFragment", "modelId", false, "No desc.")
                );
                if (t$$modelId != null) {
                    t.modelId = t$$modelId;
                }
            }
        }
    }
}
