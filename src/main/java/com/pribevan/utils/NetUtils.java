/*
 * Reads the active network from ConnectivityManager and, for playback, combines it with the user's
 * mobile-data setting. getNetType classifies the connection, and isPlayAllowed joins that with
 * shouldWarnMobileData. A null context or a missing service counts as no network.
 */
package com.pribevan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetUtils {

    /** Whether a network is connected. */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, as in airplane mode, gives false.
        return info != null && info.isConnected();
    }

    /** Whether a network is available (connected or connecting). */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    /** 0 no network, 1 wi-fi, 2 mobile data, 3 another connected type. */
    public static int getNetType(Context context) {
        if (!isNetworkConnected(context)) {
            return 0;
        }
        // Looked up again after the connected check, which has already shown that the service and
        // an active network exist.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Ethernet, for example, is connected but is neither wi-fi nor mobile, so it reports 3.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    /** The network type as getNetType gives it. */
    public static int getNetworkType(Context context) {
        return getNetType(context);
    }

    /** Whether playing on mobile data needs a warning: not when the user lets videos play on it. */
    public static boolean shouldWarnMobileData() {
        return !com.lorvivan.base.utils.SettingConfigUtils.isAutoPlayOnMobileData();
    }

    /** whether playing on mobile data asks first (the vertical video page's warning). */
    public static boolean isMobileNetRemindEnabled() {
        return shouldWarnMobileData();
    }

    /** whether a video may play now: on wi-fi, or on another network when no warning is due. */
    public static boolean isPlayAllowed(Context context) {
        // On mobile data with play on mobile data turned on, getNetType is 2 but no warning is
        // due, so play is allowed; with that setting off, only wi-fi allows play.
        return isNetworkConnected(context) && (getNetType(context) == 1 || !shouldWarnMobileData());
    }

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }
}
