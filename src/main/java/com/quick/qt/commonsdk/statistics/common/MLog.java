/*
 * Forwards messages to android.util.Log at debug, info, warning or error level. The overloads
 * without a tag use the fixed TAG, and those with a tag pass it through unchanged.
 */
package com.quick.qt.commonsdk.statistics.common;

import android.util.Log;

/**
 * Log output of the analytics SDK, under the tag "MobclickAgent" unless a tag is given.
 */
public class MLog {
    private static final String TAG = "MobclickAgent";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * The message is the throwable's string form, or "null" through String.valueOf if it is null,
     * and passing the throwable as well makes Log print its stack trace.
     */
    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
