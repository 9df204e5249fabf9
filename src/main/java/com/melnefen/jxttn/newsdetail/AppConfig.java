package com.melnefen.jxttn.newsdetail;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * Screen measures of the DJH detail screens (px, of the application's display).
 */
public class AppConfig {
    public static int getScreenWidth() {
        return XSBCoreApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return XSBCoreApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }
}
