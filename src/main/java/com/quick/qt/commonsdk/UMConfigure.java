/*
 * Static entry point that stores the receiving domain and app key through UMUtils and, on the
 * first init only, starts AnalyticsCore and TimerEventManager with the application context. Inside
 * the synchronized init the flag is set before the start-up calls, so any repeated or concurrent
 * init only refreshes the app key and channel. The remaining getters return fixed values:
 * background mode Disabled, a 5000 ms save interval and one shared default DBPathAdapter.
 */
package com.quick.qt.commonsdk;

import android.content.Context;

import com.quick.qt.analytics.AnalyticsCore;
import com.quick.qt.analytics.process.DBPathAdapter;
import com.quick.qt.analytics.timeevent.BGDurationMode;
import com.quick.qt.analytics.timeevent.TimerEventManager;
import com.quick.qt.commonsdk.service.UMGlobalContext;
import com.quick.qt.commonsdk.utils.UMUtils;

/**
 * Configuration and start of the analytics SDK. The app calls setCustomDomain (the receiving
 * server), preInit, then init.
 */
public class UMConfigure {
    private static final DBPathAdapter DB_PATH_ADAPTER = new DBPathAdapter();
    private static volatile boolean initialized;

    /** The primary receiving domain; the standby domain is taken when the primary is empty. */
    public static void setCustomDomain(String primaryDomain, String standbyDomain) {
        // A null or empty primary selects the standby domain, which is passed even when it is also
        // null or empty.
        UMUtils.setTrackDomain(primaryDomain == null || primaryDomain.isEmpty() ? standbyDomain : primaryDomain);
    }

    /** Keeps the app key and channel; nothing is recorded before init. */
    public static void preInit(Context context, String appkey, String channel) {
        // Called for its side effect of capturing the application context on first use.
        UMGlobalContext.getAppContext(context);
        UMUtils.setAppkey(appkey, channel);
    }

    /**
     * Starts the SDK once: device id, event recording, and the timed events (those left by an
     * earlier run are reported as broken).
     */
    public static synchronized void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        // preInit runs before the initialized check, so every call refreshes the app key and
        // channel.
        preInit(context, appkey, channel);
        if (initialized) {
            return;
        }
        // Because the flag is set before start-up, an exception in the calls below still leaves
        // the SDK marked started, and no later init repeats them.
        initialized = true;
        Context app = UMGlobalContext.getAppContext(context);
        UMUtils.getUMId(app);
        AnalyticsCore.getInstance().init(app);
        TimerEventManager.getInstance().init(app);
    }

    public static BGDurationMode getBgDurationMode() {
        // Fixed value; nothing in this class changes it.
        return BGDurationMode.Disabled;
    }

    /** Interval of the timed events' periodic save, in milliseconds. */
    public static long getEventTimeInterval() {
        return 5000L;
    }

    public static DBPathAdapter getDBPathAdapter() {
        // The same shared default instance on every call.
        return DB_PATH_ADAPTER;
    }
}
