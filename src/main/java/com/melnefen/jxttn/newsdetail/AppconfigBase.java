package com.melnefen.jxttn.newsdetail;

import android.text.TextUtils;

/**
 * Shared settings and helpers of the DJH detail screens.
 */
public class AppconfigBase {
    /** The app's name (its label). */
    public static String getAppName() {
        android.content.Context c = com.pribevan.xsb_core_net.application.XSBCoreApplication.getInstance();
        return String.valueOf(c.getApplicationInfo().loadLabel(c.getPackageManager()));
    }

    /** Host of the DJH pictures; the server names them by path. */
    public static final String IMAGE_HOST = "https://pic.news.example";

    /** A picture's address: a path of the DJH picture host made whole, a full URL kept. */
    public static String ImageUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return IMAGE_HOST + (url.startsWith("/") ? url : "/" + url);
    }
}
