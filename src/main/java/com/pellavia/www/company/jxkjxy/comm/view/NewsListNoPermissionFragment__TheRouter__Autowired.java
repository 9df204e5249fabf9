/*
 * Fills the showHeader, column and modelId fields of a NewsListNoPermissionFragment from
 * TheRouter's registered parsers. Each parser is queried with the field's type name and key, and
 * only non-null results overwrite the field. Passing an object of another class does nothing.
 */
package com.pellavia.www.company.jxkjxy.comm.view;

import androidx.annotation.Keep;

import com.pellavia.comm.entity.ColumnEntity;
import com.therouter.TheRouter;

import com.therouter.router.interceptor.AutowiredParser;
import com.therouter.router.AutowiredItem;

@Keep
public class NewsListNoPermissionFragment__TheRouter__Autowired {

    public static final String TAG = "Created by kymjs, and APT Version is 1.1.4-rc4.";
    public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

    public static void autowiredInject(Object target) {
        if (target instanceof NewsListNoPermissionFragment) {
            NewsListNoPermissionFragment activity = (NewsListNoPermissionFragment) target;
            // Later parsers overwrite earlier non-null answers for the same field; with no
            // parsers, nothing is assigned.
            for (AutowiredParser parser : TheRouter.getParserList()) {
                Boolean value0 = (Boolean) parser.parse("boolean", activity, new AutowiredItem("boolean", "BOOLEAN", 0, "", "com.pellavia.www.company.jxkjxy.comm.view.NewsListNoPermissionFragment", "showHeader", false, "No desc."));
                if (value0 != null) activity.showHeader = value0;
                // The ColumnEntity is requested by its fully qualified class name, and a non-null
                // result of another type makes this cast throw ClassCastException.
                ColumnEntity value2 = (ColumnEntity) parser.parse("com.pellavia.comm.entity.ColumnEntity", activity, new AutowiredItem("com.pellavia.comm.entity.ColumnEntity", "DATA", 0, "", "com.pellavia.www.company.jxkjxy.comm.view.NewsListNoPermissionFragment", "column", false, "No desc."));
                if (value2 != null) activity.column = value2;
                // The key is the lowercase "modelid", which differs from the field name modelId.
                String value1 = (String) parser.parse("java.lang.String", activity, new AutowiredItem("java.lang.String", "modelid", 0, "", "com.pellavia.www.company.jxkjxy.comm.view.NewsListNoPermissionFragment", "modelId", false, "No desc."));
                if (value1 != null) activity.modelId = value1;
            }
        }
    }
}
