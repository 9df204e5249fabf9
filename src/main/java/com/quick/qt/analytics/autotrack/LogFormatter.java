/*
 * Pretty-prints log text that parses as a JSON object or array with two-space indentation, and
 * leaves everything else as it is.
 */
package com.quick.qt.analytics.autotrack;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogFormatter {
    /**
     * Indents a JSON object or array for the log; other text is returned as it is.
     */
    public static String format(String text) {
        if (text == null) {
            return null;
        }
        // Text that starts with a brace or bracket but fails to parse throws inside this try, and
        // the empty catch lets it fall through to the plain return.
        try {
            String t = text.trim();
            if (t.startsWith("{")) {
                return new JSONObject(t).toString(2);
            }
            if (t.startsWith("[")) {
                return new JSONArray(t).toString(2);
            }
        } catch (Exception e) {
        }
        // Returns the untrimmed input, so surrounding whitespace survives for text that is not
        // JSON.
        return text;
    }
}
