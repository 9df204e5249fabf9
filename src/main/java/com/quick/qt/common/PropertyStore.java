/*
 * Singleton over one private SharedPreferences file. The reference parameter is a key and value
 * written and removed together, and any named JSON object is stored in its string form. Writes use
 * apply, so they show in memory at once and reach disk in the background.
 */
package com.quick.qt.common;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Properties the SDK keeps on the device: the launch reference parameter pair and the JSON maps
 * of super and global properties.
 */
public class PropertyStore {
    private static final String PREFS = "qt_property_store";
    private static PropertyStore instance;
    private final SharedPreferences prefs;

    private PropertyStore(Context context) {
        // Uses the application context, so the Context passed to the first getInstance is not
        // kept.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PropertyStore getInstance(Context context) {
        if (instance == null) {
            instance = new PropertyStore(context);
        }
        return instance;
    }

    public void saveRefParam(String key, String value) {
        // Both keys go in one edit, so the pair is always written together.
        prefs.edit().putString("ref_key", key).putString("ref_value", value).apply();
    }

    public void clearRefParam() {
        prefs.edit().remove("ref_key").remove("ref_value").apply();
    }

    /**
     * Null when no pair was stored.
     */
    public String[] getRefParam() {
        // Only ref_key is checked; a missing value reads as the empty string.
        if (!prefs.contains("ref_key")) {
            return null;
        }
        return new String[]{prefs.getString("ref_key", ""), prefs.getString("ref_value", "")};
    }

    public JSONObject getJson(String name) {
        try {
            // A missing name gives an empty object, and stored text that does not parse also gives
            // an empty object instead of an error.
            return new JSONObject(prefs.getString(name, "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public void putJson(String name, JSONObject json) {
        // Replaces the whole stored object; to merge, read it with getJson, change it, and write
        // it back.
        prefs.edit().putString(name, json.toString()).apply();
    }
}
