/*
 * Wraps the statistics library: getBuilder creates an event from a name, code, object type and
 * page type, and onEvent sends it. Callers may add parameters in between.
 */
package com.pribevan.xsb_service.utils;

import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;

/** The service page's statistics events. */
public class StatisticsUtils {
    public static SWBuilder getBuilder(String eventName, String eventCode, String objectType, String pageType) {
        return SWBuilder.createEvent(eventName, eventCode, objectType, pageType);
    }

    public static void onEvent(SWBuilder builder) {
        SWUtil.trackEvent(builder);
    }
}
