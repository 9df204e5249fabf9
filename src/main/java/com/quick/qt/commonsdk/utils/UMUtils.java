/*
 * Holds the SDK's identity values. App key, channel and receiving domain sit in static fields set
 * by setAppkey and setTrackDomain, and their setters turn null into "". The device id and user id
 * are kept in the private "qt_common_prefs" preferences file, so they survive restarts.
 * getCurrentProcessName and isMainProgress tell whether the caller runs in the app's main process.
 */
package com.quick.qt.commonsdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Identity and configuration values of the SDK: app key, channel, receiving domain, the device id
 * (umid, made once at init and kept) and the signed-in user id (puid).
 */
public class UMUtils {
    private static final String PREFS = "qt_common_prefs";
    private static String appkey = "";
    private static String channel = "";
    private static String trackDomain = "";

    /**
     * A null key or channel is stored as "", so getAppkey and getChannel return "" rather than
     * null, both before any call and after a call with nulls.
     */
    public static void setAppkey(String key, String ch) {
        appkey = key == null ? "" : key;
        channel = ch == null ? "" : ch;
    }

    public static void setTrackDomain(String domain) {
        trackDomain = domain == null ? "" : domain;
    }

    public static String getTrackDomain() {
        return trackDomain;
    }

    /**
     * The context is ignored; the result is whatever setAppkey last stored, or "" if it was never
     * called.
     */
    public static String getAppkey(Context context) {
        return appkey;
    }

    public static String getChannel(Context context) {
        return channel;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The device id, created on the first call with a context and kept in the SDK's preferences.
     */
    public static String getUMId(Context context) {
        // Without a context nothing can be read or stored, so "" is returned and no id is created.
        if (context == null) {
            return "";
        }
        String id = prefs(context).getString("umid", "");
        if (TextUtils.isEmpty(id)) {
            // A random UUID with its dashes removed gives 32 hex characters. apply writes it
            // asynchronously, and later calls read this stored value instead of making a new one.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("umid", id).apply();
        }
        return id;
    }

    public static String getPuid(Context context) {
        return context == null ? "" : prefs(context).getString("puid", "");
    }

    public static void setPuid(Context context, String puid) {
        if (context != null) {
            prefs(context).edit().putString("puid", puid == null ? "" : puid).apply();
        }
    }

    /**
     * Looks for the running-process entry whose pid equals this process's pid and returns its
     * name. If the service or the list is missing, no entry matches, or any throwable is raised,
     * it falls back to the package name.
     */
    public static String getCurrentProcessName(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int pid = android.os.Process.myPid();
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Throwable e) {
        }
        return context.getPackageName();
    }

    /**
     * True in the app's main process, whose name is the package name.
     */
    public static boolean isMainProgress(Context context) {
        // Because the fallback in getCurrentProcessName is the package name, this also returns
        // true whenever the process name cannot be found.
        return context.getPackageName().equals(getCurrentProcessName(context));
    }
}
