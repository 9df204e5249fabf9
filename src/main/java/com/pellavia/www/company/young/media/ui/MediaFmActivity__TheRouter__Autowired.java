/*
 * Copies routed parameters onto a MediaFmActivity: for each AutowiredParser registered with
 * TheRouter it asks for the int under key "ID" into channelId and the int under key "TYPE" into
 * type. A null result leaves the field as it was, so a later parser overwrites an earlier one only
 * when it returns something.
 */
package com.pellavia.www.company.young.media.ui;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.interceptor.AutowiredParser;
import com.therouter.router.AutowiredItem;

@Keep
public class MediaFmActivity__TheRouter__Autowired {
  public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

  public static final String TAG = "Created by sample_author, and APT Version is 1.1.4-rc4.";

  public static void autowiredInject(final Object target) {
    // Any other target is ignored without error.
    if (target instanceof MediaFmActivity) {
      MediaFmActivity self = (MediaFmActivity) target;
      for (AutowiredParser parser : TheRouter.getParserList()) {
        Integer result_ID = (java.lang.Integer)
                parser.parse("int", self, new AutowiredItem("int", "ID", 0, "", "com.pellavia.www.company.young.media.ui.MediaFmActivity", "channelId", false, "No desc."));
        if (result_ID != null) {
          self.channelId = result_ID;
        }
        Integer result_TYPE = (java.lang.Integer)
                parser.parse("int", self, new AutowiredItem("int", "TYPE", 0, "", "com.pellavia.www.company.young.media.ui.MediaFmActivity", "type", false, "No desc."));
        if (result_TYPE != null) {
          self.type = result_TYPE;
        }
      }
    }
  }
}
