/*
 * Sets a PaperActivity's channelId from the int that TheRouter's parsers return for key "ID". Each
 * registered parser is tried in turn; non-null results overwrite the field and null ones leave it
 * alone.
 */
package com.pellavia.www.company.young.media.ui;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.interceptor.AutowiredParser;
import com.therouter.router.AutowiredItem;

@Keep
public class PaperActivity__TheRouter__Autowired {
  public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

  public static final String TAG = "Created by sample_author, and APT Version is 1.1.4-rc4.";

  public static void autowiredInject(final Object target) {
    if (target instanceof PaperActivity) {
      PaperActivity self = (PaperActivity) target;
      // If TheRouter returns no parsers the loop body never runs and channelId keeps whatever
      // value it already had.
      for (AutowiredParser parser : TheRouter.getParserList()) {
        Integer result_ID = (java.lang.Integer)
                parser.parse("int", self, new AutowiredItem("int", "ID", 0, "", "com.pellavia.www.company.young.media.ui.PaperActivity", "channelId", false, "No desc."));
        if (result_ID != null) {
          self.channelId = result_ID;
        }
      }
    }
  }
}
