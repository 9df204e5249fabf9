/*
 * Returns a per-installation id: a random UUID without dashes, 32 hex characters, made on the
 * first call and stored in the preferences file XSBCoreApplication also uses.
 */
package com.pribevan.xsb_core_net.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.UUID;

/**
 * This installation's device id: made once and kept in SharedPreferences.
 */
public class MyDeviceInfo {
    private static final String PREFS = "xsb_core_net";
    private static final String KEY = "device_id";

    /**
     * synchronized makes two first calls agree on one id, since apply updates the in-memory value
     * before the second call reads it.
     */
    public static synchronized String getDeviceId() {
        // Needs XSBCoreApplication.getInstance to be set; before the application object exists
        // this throws NullPointerException.
        SharedPreferences prefs = XSBCoreApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
