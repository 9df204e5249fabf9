package com.pribevan.mvp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * The app's second key-value store (configs, caches). MMKV's native library cannot run in this
 * build's JVM hosts, so it is kept in SharedPreferences "xsb_mmkv".
 */
public class SPUtil_MMKV {
    private static SPUtil_MMKV instance;
    private final SharedPreferences sp;

    private SPUtil_MMKV(Context context) {
        sp = context.getSharedPreferences("xsb_mmkv", Context.MODE_PRIVATE);
    }

    public static synchronized SPUtil_MMKV get() {
        if (instance == null) {
            instance = new SPUtil_MMKV(XSBCoreApplication.getInstance());
        }
        return instance;
    }

    /** Stores a String, Boolean, Integer, Long or Float; null removes the key, anything else is stored as text. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }
}
