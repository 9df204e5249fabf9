/*
 * Thin pass-through to Android's Log.i at info level, with no filtering or switch to turn it off.
 */
package com.quick.qt.commonsdk.debug;

import android.util.Log;

/**
 * Run-time trace of the SDK (tags such as "QtTrackRT"), written to logcat.
 */
public class UMRTLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
