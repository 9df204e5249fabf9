/*
 * Static text checks for values that may be missing or hold placeholder text.
 */
package com.melnefen.jxttn.newsdetail;

import android.text.TextUtils;

/** Text checks of the DJH pages. */
public class StringUtil {
    /** Null, empty, blank, or the text "null". */
    public static boolean isEmptyString(String s) {
        return s == null || TextUtils.isEmpty(s.trim()) || "null".equalsIgnoreCase(s.trim());
    }

    /** Only digits (at least one), e.g. an epoch-seconds time. */
    public static boolean isNumeric(String s) {
        // The isEmpty guard matters because TextUtils.isDigitsOnly returns true for an empty
        // string.
        return s != null && !s.isEmpty() && TextUtils.isDigitsOnly(s);
    }
}
