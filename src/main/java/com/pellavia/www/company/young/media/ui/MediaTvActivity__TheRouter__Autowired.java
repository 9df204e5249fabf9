/*
 * Injects channelId and type into a MediaTvActivity by querying each TheRouter AutowiredParser for
 * int values under keys "ID" and "TYPE". Fields keep their current values when every parser
 * returns null; otherwise the last non-null result wins.
 */
package com.pellavia.www.company.young.media.ui;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.interceptor.AutowiredParser;
import com.therouter.router.AutowiredItem;

@Keep
public class MediaTvActivity__TheRouter__Autowired {
  public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

  public static final String TAG = "Created by sample_author, and APT Version is 1.1.4-rc4.";

  public static void autowiredInject(final Object target) {
    // A target of another class is left untouched and no exception is thrown.
    if (target instanceof MediaTvActivity) {
      MediaTvActivity self = (MediaTvActivity) target;
      for (AutowiredParser parser : TheRouter.getParserList()) {
        Integer result_ID = (java.lang.Integer)
                parser.parse("int", self, new AutowiredItem("int", "ID", 0, "", "com.pellavia.www.company.young.media.ui.MediaTvActivity", "channelId", false, "No desc."));
        if (result_ID != null) {
          self.channelId = result_ID;
        }
        // The two lookups are independent, so asking for TYPE after ID on each pass does not
        // affect either result.
        Integer result_TYPE = (java.lang.Integer)
                parser.parse("int", self, new AutowiredItem("int", "TYPE", 0, "", "com.pellavia.www.company.young.media.ui.MediaTvActivity", "type", false, "No desc."));
        if (result_TYPE != null) {
          self.type = result_TYPE;
        }
      }
    }
  }
}
