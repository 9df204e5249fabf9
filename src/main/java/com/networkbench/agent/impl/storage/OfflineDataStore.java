/*
 * Wraps one shared-preferences file opened in private mode; stores made with the same name share
 * the same data.
 */
package com.networkbench.agent.impl.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * A named store of the agent's data that outlives the process, kept in the app's shared
 * preferences.
 */
public class OfflineDataStore {
    private final SharedPreferences preferences;

    public OfflineDataStore(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk later without blocking;
        // each call makes its own edit.
        preferences.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
