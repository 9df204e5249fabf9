/*
 * Formats timestamps given in seconds; each call builds its own formatter and uses the device's
 * default time zone.
 */
package com.pribevan.xsb_mine.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates of the mine lists. */
public class DateUtils {
    /** A time in seconds as "yyyy-MM-dd HH:mm". */
    public static String timeStampToStr(long seconds) {
        // Multiplying by 1000L turns seconds into the milliseconds that Date expects; for example,
        // 60 becomes 60000.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000L));
    }
}
