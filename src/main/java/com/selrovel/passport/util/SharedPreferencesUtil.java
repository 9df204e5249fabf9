/*
 * A lazily built singleton over the private "passport" preferences file, opened with the context
 * from XSBCoreApplication.getInstance on the first getInstance call. Missing keys read as "".
 */
package com.selrovel.passport.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/** The passport module's stored values (a private SharedPreferences file), by key. */
public class SharedPreferencesUtil {
    private static SharedPreferencesUtil instance;
    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences("passport", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two first calls on different threads still create only one instance.
     */
    public static synchronized SharedPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtil(XSBCoreApplication.getInstance());
        }
        return instance;
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply returns at once; getString sees the new value immediately, but the disk write
        // happens later.
        sp.edit().putString(key, value).apply();
    }
}
