/*
 * Sets LocationActivity.modelId from the String routing parameter stored under the lowercase key
 * "modelid". It acts on LocationActivity targets only and goes through each parser TheRouter
 * lists.
 */
package com.pellavia.www.company.young.news.ui.view;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class LocationActivity__TheRouter__Autowired {
  public static final String TAG = "Created by anon_dev, and APT Version is 1.1.4-rc4.";
  public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

  public static void autowiredInject(Object target) {
    if(target instanceof LocationActivity) {
      LocationActivity finder = (LocationActivity) target;
      for(AutowiredParser parser : TheRouter.getParserList()) {
        // The key differs in case from the field name, so the value must be stored under
        // "modelid". A null result leaves modelId as it was.
        java.lang.String modelId1 = (java.lang.String) parser.parse("java.lang.String", finder, new AutowiredItem("java.lang.String", "modelid", 0, "", "com.pellavia.www.company.young.news.ui.view.LocationActivity", "modelId", false, ("No desc.")));
        if(modelId1 != null) {
          finder.modelId = modelId1;
        }
      }
    }
  }
}
