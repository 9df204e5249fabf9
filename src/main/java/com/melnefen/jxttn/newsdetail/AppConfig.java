package com.melnefen.jxttn.newsdetail;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Screen measures of the DJH detail screens (px, of the application's display), and their times as text.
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

    /** A time in milliseconds in the given pattern. */
    public static String getLongTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** An ISO date-time text ("2023-11-14T10:00:00", a fraction or zone after it is dropped) in the given pattern. */
    public static String getFormatTime(String isoTime, String pattern) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).parse(isoTime.length() > 19 ? isoTime.substring(0, 19) : isoTime);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return isoTime;
        }
    }
}
