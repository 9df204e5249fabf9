/*
 * Keeps one launch key/value pair in a static two-slot array, copied to PropertyStore whenever a
 * context is given; load prefers the in-memory pair and otherwise refills it from the store.
 */
package com.quick.qt.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.quick.qt.common.PropertyStore;

/**
 * app 带参启动的参数缓存
 */
public class RefParamCache {

    //[0]------------key, [1]-------------value
    private static String[] params = new String[2];

    public static void save(Context context, String key, String value) {
        params[0] = key;
        params[1] = value;
        if (context != null) {
            PropertyStore.getInstance(context).saveRefParam(key, value);
        }
    }

    public static void clear(Context context) {
        params[0] = null;
        params[1] = null;
        if (context != null) {
            PropertyStore.getInstance(context).clearRefParam();
        }
    }

    public static String[] load(Context context) {
        // Both slots must be non-empty; a saved key with an empty value falls through to the
        // store.
        if (!TextUtils.isEmpty(params[0]) && !TextUtils.isEmpty(params[1])) {
            // Returns the shared array itself, so caller writes change the cache.
            return params;
        }

        if (context != null) {
            String[] arr = PropertyStore.getInstance(context).getRefParam();
            if (arr != null) {
                params[0] = arr[0];
                params[1] = arr[1];
                return params;
            }
        }

        // Reached when the cache is incomplete and there is no context or no stored pair.
        return null;
    }
}
