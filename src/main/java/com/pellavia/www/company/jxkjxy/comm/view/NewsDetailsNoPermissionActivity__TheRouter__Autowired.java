/*
 * Copies routing parameters into a NewsDetailsNoPermissionActivity. autowiredInject asks every
 * registered TheRouter parser for four fields, each by type and key, and writes every non-null
 * answer into the matching field. A target of any other class is ignored, and a field that no
 * parser answers keeps its current value.
 */
package com.pellavia.www.company.jxkjxy.comm.view;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.interceptor.AutowiredParser;
import com.therouter.router.AutowiredItem;

@Keep
public class NewsDetailsNoPermissionActivity__TheRouter__Autowired {

    public static final String TAG = "Created by kymjs, and APT Version is 1.1.4-rc4.";
    public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

    public static void autowiredInject(Object target) {
        if (target instanceof NewsDetailsNoPermissionActivity) {
            NewsDetailsNoPermissionActivity activity = (NewsDetailsNoPermissionActivity) target;
            // Every parser is asked for every field, so when two parsers both answer, the later
            // one in getParserList order wins; an empty parser list leaves all four fields
            // untouched.
            for (AutowiredParser parser : TheRouter.getParserList()) {
                Boolean value2 = (Boolean) parser.parse("boolean", activity, new AutowiredItem("boolean", "BOOLEAN", 0, "", "com.pellavia.www.company.jxkjxy.comm.view.NewsDetailsNoPermissionActivity", "isVideo", false, "No desc."));
                // The null check is required because the field is a primitive boolean, and
                // unboxing a null Boolean would throw NullPointerException.
                if (value2 != null) activity.isVideo = value2;
                value2 = (Boolean) parser.parse("boolean", activity, new AutowiredItem("boolean", "TYPE", 0, "", "com.pellavia.www.company.jxkjxy.comm.view.NewsDetailsNoPermissionActivity", "isNeedAutoPlay", false, "No desc."));
                if (value2 != null) activity.isNeedAutoPlay = value2;
                Integer value4 = (Integer) parser.parse("int", activity, new AutowiredItem("int", "DATA", 0, "", "com.pellavia.www.company.jxkjxy.comm.view.NewsDetailsNoPermissionActivity", "commentId", false, "No desc."));
                if (value4 != null) activity.commentId = value4;
                value4 = (Integer) parser.parse("int", activity, new AutowiredItem("int", "ID", 0, "", "com.pellavia.www.company.jxkjxy.comm.view.NewsDetailsNoPermissionActivity", "contentId", false, "No desc."));
                if (value4 != null) activity.contentId = value4;
            }
        }
    }
}
