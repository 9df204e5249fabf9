package com.melnefen.jxttn.newsdetail;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * Screen measures of the DJH detail screens (px, of the application's display).
 */
public class AppConfig {
    /** The pictures of the article page open in the web view (the preview shows them). */
    public static java.util.List<String> mNewsDetailWebPic;

    /** A picture's whole address (see AppconfigBase.ImageUrl). */
    public static String ImageUrl(String url) {
        return AppconfigBase.ImageUrl(url);
    }

    public static int getScreenWidth() {
        return XSBCoreApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return XSBCoreApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }
}
