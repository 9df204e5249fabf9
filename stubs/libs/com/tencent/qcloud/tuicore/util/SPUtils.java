/* Replacement for TUICore's SPUtils (Tencent's IM UI core, not served by any registry), written for this app:
 * a key-value store on the app's SharedPreferences, with only the members the app calls. */
package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

public final class SPUtils {
    private static SPUtils instance;
    private final SharedPreferences preferences;

    private SPUtils(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils(XSBCoreApplication.getInstance().getSharedPreferences("TUICoreSP", Context.MODE_PRIVATE));
        }
        return instance;
    }

    /** The text stored under key, or "" when there is none. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
