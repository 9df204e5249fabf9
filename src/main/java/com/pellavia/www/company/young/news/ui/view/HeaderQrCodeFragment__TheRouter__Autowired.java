/*
 * Gives HeaderQrCodeFragment its info field, a HeaderEntity read from routing data under key
 * "DATA". Any target that is not a HeaderQrCodeFragment is left alone, and every parser TheRouter
 * lists is consulted in order.
 */
package com.pellavia.www.company.young.news.ui.view;

import androidx.annotation.Keep;

import com.therouter.TheRouter;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class HeaderQrCodeFragment__TheRouter__Autowired {
  public static final String TAG = "Created by anon_dev, and APT Version is 1.1.4-rc4.";
  public static final String THEROUTER_APT_VERSION = "1.1.4-rc4";

  public static void autowiredInject(Object target) {
    if(target instanceof HeaderQrCodeFragment) {
      HeaderQrCodeFragment finder = (HeaderQrCodeFragment) target;
      for(AutowiredParser parser : TheRouter.getParserList()) {
        // The cast throws ClassCastException if a parser returns another type. A null result
        // leaves info untouched, and the last non-null result is the one kept.
        com.pellavia.www.company.young.news.entity.HeaderEntity info1 = (com.pellavia.www.company.young.news.entity.HeaderEntity) parser.parse("com.pellavia.www.company.young.news.entity.HeaderEntity", finder, new AutowiredItem("com.pellavia.www.company.young.news.entity.HeaderEntity", "DATA", 0, "", "com.pellavia.www.company.young.news.ui.view.HeaderQrCodeFragment", "info", false, ("No desc.")));
        if(info1 != null) {
          finder.info = info1;
        }
      }
    }
  }
}
