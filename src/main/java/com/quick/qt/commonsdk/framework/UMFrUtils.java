/*
 * Checks network reachability through the ConnectivityManager's active network.
 */
package com.quick.qt.commonsdk.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UMFrUtils {
    /**
     * True when the device has a connected network.
     */
    public static boolean isOnline(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // Requires the network to be connected, not just connecting; any exception, such as a
            // missing network-state permission, gives false.
            return info != null && info.isConnected();
        } catch (Throwable e) {
            return false;
        }
    }
}
