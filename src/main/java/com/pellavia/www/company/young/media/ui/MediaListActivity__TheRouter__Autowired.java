/*
 * Fills a MediaListActivity's channelId and type from the values TheRouter's parsers produce for
 * keys "ID" and "TYPE". Every registered parser is asked in turn and each non-null answer is
 * written, so the last parser that returns a value decides the field.
 */
package com.pellavia.www.company.young.media.ui;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.interceptor.AutowiredParser;
import com.therouter.router.AutowiredItem;

@Keep
public class MediaListActivity__TheRouter__Autowired {
  public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

  public static final String TAG = "Created by sample_author, and APT Version is 1.1.4-rc4.";

  public static void autowiredInject(final Object target) {
    if (target instanceof MediaListActivity) {
      MediaListActivity self = (MediaListActivity) target;
      for (AutowiredParser parser : TheRouter.getParserList()) {
        // The result is cast to Integer, so a parser must return an Integer or null for an "int"
        // item; null skips the assignment.
        Integer result_ID = (java.lang.Integer)
                parser.parse("int", self, new AutowiredItem("int", "ID", 0, "", "com.pellavia.www.company.young.media.ui.MediaListActivity", "channelId", false, "No desc."));
        if (result_ID != null) {
          self.channelId = result_ID;
        }
        Integer result_TYPE = (java.lang.Integer)
                parser.parse("int", self, new AutowiredItem("int", "TYPE", 0, "", "com.pellavia.www.company.young.media.ui.MediaListActivity", "type", false, "No desc."));
        if (result_TYPE != null) {
          self.type = result_TYPE;
        }
      }
    }
  }
}
