/*
 * Injects four routing parameters into a NewsDetailsActivity: isVideo from key "BOOLEAN",
 * isNeedAutoPlay from "TYPE", commentId from "DATA" and contentId from "ID". For each parser in
 * TheRouter's list, all four fields are read in that order before the next parser runs. Any other
 * target type is ignored.
 */
package com.pellavia.www.company.young.news.ui.view;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class NewsDetailsActivity__TheRouter__Autowired {
  public static final String TAG = "Created by anon_dev, and APT Version is 1.1.4-rc4.";
  public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

  public static void autowiredInject(Object target) {
    if(target instanceof NewsDetailsActivity) {
      NewsDetailsActivity finder = (NewsDetailsActivity) target;
      for(AutowiredParser parser : TheRouter.getParserList()) {
        // Each field is written only on a non-null result, so a parser that supplies some of the
        // four values leaves the rest alone, and a later parser can overwrite any earlier value.
        java.lang.Boolean isVideo1 = (java.lang.Boolean) parser.parse("boolean", finder, new AutowiredItem("boolean", "BOOLEAN", 0, "", "com.pellavia.www.company.young.news.ui.view.NewsDetailsActivity", "isVideo", false, ("No desc.")));
        if(isVideo1 != null) {
          finder.isVideo = isVideo1;
        }
        java.lang.Boolean isNeedAutoPlay1 = (java.lang.Boolean) parser.parse("boolean", finder, new AutowiredItem("boolean", "TYPE", 0, "", "com.pellavia.www.company.young.news.ui.view.NewsDetailsActivity", "isNeedAutoPlay", false, ("No desc.")));
        if(isNeedAutoPlay1 != null) {
          finder.isNeedAutoPlay = isNeedAutoPlay1;
        }
        // Key names do not match field names here; commentId is read from "DATA". Whoever builds
        // the route must use these keys.
        java.lang.Integer commentId1 = (java.lang.Integer) parser.parse("int", finder, new AutowiredItem("int", "DATA", 0, "", "com.pellavia.www.company.young.news.ui.view.NewsDetailsActivity", "commentId", false, ("No desc.")));
        if(commentId1 != null) {
          finder.commentId = commentId1;
        }
        java.lang.Integer contentId1 = (java.lang.Integer) parser.parse("int", finder, new AutowiredItem("int", "ID", 0, "", "com.pellavia.www.company.young.news.ui.view.NewsDetailsActivity", "contentId", false, ("No desc.")));
        if(contentId1 != null) {
          finder.contentId = contentId1;
        }
      }
    }
  }
}
