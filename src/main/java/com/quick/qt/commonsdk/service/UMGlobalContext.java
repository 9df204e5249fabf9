/*
 * Static cache of one Context that is set once and never replaced.
 */
package com.quick.qt.commonsdk.service;

import android.content.Context;

/**
 * Holds the application context of the SDK, taken from the first context it is given.
 */
public class UMGlobalContext {
    private static Context appContext;

    public static Context getAppContext(Context context) {
        if (appContext == null && context != null) {
            // The first non-null context wins, falling back to itself when it has no application
            // context; later contexts are ignored.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return appContext;
    }

    /**
     * Null until the one-argument form has been called with a non-null context.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
