/*
 * Extends the platform's activity lifecycle callbacks, so one registered object also receives the
 * three app-level notices.
 */
package com.quick.qt.analytics.pro;

import android.app.Application;

/**
 * Activity lifecycle callbacks of the SDK, plus the app-level foreground, background and exit
 * notices that the SDK derives from them.
 */
public interface ActivityCallbacks extends Application.ActivityLifecycleCallbacks {
    void onAppForeground();

    void onAppBackground();

    void onAppExit();
}
