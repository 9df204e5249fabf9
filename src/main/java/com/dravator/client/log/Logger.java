/*
 * Writes error messages to logcat at error level under one tag shared by the whole web client.
 */
package com.dravator.client.log;

import android.util.Log;

/**
 * The web client's log, to logcat.
 */
public final class Logger {
    private static final String TAG = "dravator.client";

    public static void error(String msg) {
        // String.valueOf turns a null msg into the text "null" before logging.
        Log.e(TAG, String.valueOf(msg));
    }
}
