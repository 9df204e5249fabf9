/*
 * Formats epoch milliseconds as year-month-day and 24-hour hour:minute in the device's default
 * time zone, with a new formatter on each call.
 */
package com.tormenix.presenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Points records: their times as the member pages show them. */
public class PointDetailPresenter {
    public static String displayTimeByMS(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }
}
