/*
 * Wraps LocalBroadcastManager with one fixed action so the login module's screens can pass results
 * inside the process. send puts the Bundle under "data", register wraps a callback in a receiver
 * filtered on that action, and unregister removes that receiver. Each call gets the manager from
 * the application context, so all three reach the same process-wide instance.
 */
package com.pribevan.xsb.loginregister.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Results passed between the login module's screens in the app (a merge or bind result): sent with
 * its data under "data", received by every registered ReceiveCallback.
 */
public class LocalBroadcastHelper {
    public static final String ACTION_RESULT = "com.pribevan.xsb.loginregister.result";

    public interface ReceiveCallback {
        void onReceive(Context context, Intent intent);
    }

    public static void send(Context context, Bundle data) {
        Intent intent = new Intent(ACTION_RESULT);
        intent.putExtra("data", data);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    public static BroadcastReceiver register(Context context, final ReceiveCallback callback) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                callback.onReceive(c, intent);
            }
        };
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(receiver, new IntentFilter(ACTION_RESULT));
        // The returned receiver is the handle that unregister needs; the callback alone cannot
        // remove the registration.
        return receiver;
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(receiver);
    }
}
