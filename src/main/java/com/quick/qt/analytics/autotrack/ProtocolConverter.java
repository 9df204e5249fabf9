/*
 * Copies the top-level fields of a JSON object into a map supplied by the caller, without
 * recursing into nested values.
 */
package com.quick.qt.analytics.autotrack;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ProtocolConverter {
    /**
     * Puts every field of the JSON object into the map.
     */
    public static void toMap(JSONObject json, Map<String, Object> map) {
        if (json == null || map == null) {
            return;
        }
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            // Nested JSONObject or JSONArray values are stored as they are, and a key already in
            // the map is overwritten.
            map.put(key, json.opt(key));
        }
    }
}
