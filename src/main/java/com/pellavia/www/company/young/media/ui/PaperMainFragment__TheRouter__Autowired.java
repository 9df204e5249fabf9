/*
 * Injects routed arguments into a PaperMainFragment: key "BOOLEAN" into isColumn, key "DATA" into
 * parentId and key "ID" into channelId. The method walks every AutowiredParser that TheRouter
 * returns, asks each for all three values and assigns only non-null answers, so a field is set by
 * the last parser that supplies it and otherwise keeps its prior value.
 */
package com.pellavia.www.company.young.media.ui;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.interceptor.AutowiredParser;
import com.therouter.router.AutowiredItem;

@Keep
public class PaperMainFragment__TheRouter__Autowired {
  public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

  public static final String TAG = "Created by sample_author, and APT Version is 1.1.4-rc4.";

  public static void autowiredInject(final Object target) {
    if (target instanceof PaperMainFragment) {
      PaperMainFragment self = (PaperMainFragment) target;
      for (AutowiredParser parser : TheRouter.getParserList()) {
        // Unlike the int items, this one is typed "boolean" and its result is cast to Boolean,
        // which unboxes into the primitive field.
        Boolean result_BOOLEAN = (java.lang.Boolean)
                parser.parse("boolean", self, new AutowiredItem("boolean", "BOOLEAN", 0, "", "com.pellavia.www.company.young.media.ui.PaperMainFragment", "isColumn", false, "No desc."));
        if (result_BOOLEAN != null) {
          self.isColumn = result_BOOLEAN;
        }
        Integer result_DATA = (java.lang.Integer)
                parser.parse("int", self, new AutowiredItem("int", "DATA", 0, "", "com.pellavia.www.company.young.media.ui.PaperMainFragment", "parentId", false, "No desc."));
        if (result_DATA != null) {
          self.parentId = result_DATA;
        }
        Integer result_ID = (java.lang.Integer)
                parser.parse("int", self, new AutowiredItem("int", "ID", 0, "", "com.pellavia.www.company.young.media.ui.PaperMainFragment", "channelId", false, "No desc."));
        if (result_ID != null) {
          self.channelId = result_ID;
        }
      }
    }
  }
}
