/*
 * A single static pass-through that hands the property map unchanged to the application's
 * reportKafka, adding or checking nothing.
 */
package com.pribevan.xsb_mine.utils;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.Map;

/**
 * Statistics of the mine module: an event (its name, code and page as key/value pairs) goes to the
 * app's statistics report.
 */
public class StatUtil {
    public static void onEvent(Map<String, String> properties) {
        XSBCoreApplication.getInstance().reportKafka(properties);
    }
}
