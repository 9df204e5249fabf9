/*
 * Every method ends in android.util.Log. Most are aliases of log, at debug level, or of e, at
 * error level; i logs at info level, and d takes its own tag.
 */
package com.pribevan.utils;

import android.util.Log;

/**
 * The app's log: messages go to logcat under one tag, errors at error level.
 */
public class LogUtils {
    public static final String TAG = "XSB_LOG";

    public static void log(String msg) {
        // String.valueOf makes a null message log as "null" instead of reaching Log as null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void printLog(String msg) {
        log(msg);
    }

    public static void print(String msg) {
        log(msg);
    }

    public static void logMessage(String msg) {
        log(msg);
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void logDebug(String msg) {
        log(msg);
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        e(msg);
    }

    public static void logError(String msg) {
        e(msg);
    }
}
