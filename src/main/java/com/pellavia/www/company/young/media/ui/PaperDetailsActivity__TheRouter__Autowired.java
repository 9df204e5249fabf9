/*
 * Fills a PaperDetailsActivity's paperId and contentId from routed int values, reading key "DATA"
 * for paperId and key "ID" for contentId. Each AutowiredParser registered with TheRouter is
 * queried for both, and a field is overwritten only by a non-null result.
 */
package com.pellavia.www.company.young.media.ui;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.interceptor.AutowiredParser;
import com.therouter.router.AutowiredItem;

@Keep
public class PaperDetailsActivity__TheRouter__Autowired {
  public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

  public static final String TAG = "Created by sample_author, and APT Version is 1.1.4-rc4.";

  public static void autowiredInject(final Object target) {
    if (target instanceof PaperDetailsActivity) {
      PaperDetailsActivity self = (PaperDetailsActivity) target;
      for (AutowiredParser parser : TheRouter.getParserList()) {
        // The key and the field are named separately in the AutowiredItem, so "DATA" maps to
        // paperId without the two names matching.
        Integer result_DATA = (java.lang.Integer)
                parser.parse("int", self, new AutowiredItem("int", "DATA", 0, "", "com.pellavia.www.company.young.media.ui.PaperDetailsActivity", "paperId", false, "No desc."));
        if (result_DATA != null) {
          self.paperId = result_DATA;
        }
        Integer result_ID = (java.lang.Integer)
                parser.parse("int", self, new AutowiredItem("int", "ID", 0, "", "com.pellavia.www.company.young.media.ui.PaperDetailsActivity", "contentId", false, "No desc."));
        if (result_ID != null) {
          self.contentId = result_ID;
        }
      }
    }
  }
}
