package com.pribevan.xsb_statistics;

import com.pribevan.utils.LogUtils;

/** The app's user-behaviour statistics: events built with SWBuilder, written to the log. */
public class SWUtil {

    public static SWBuilder newEvent(String eventCode) {
        return new SWBuilder(eventCode);
    }

    public static void trackEvent(SWBuilder event) {
        if (event != null) {
            LogUtils.log("statistics " + event);
        }
    }
}
