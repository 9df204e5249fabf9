/*
 * Sorts scanned text. Only an http or https link whose path contains integral yields a value: the
 * whole link, percent-encoded by Uri.encode so it can travel inside another url. Everything else
 * yields the empty string.
 */
package com.pribevan.scanner.utils;

import android.net.Uri;
import android.text.TextUtils;

public class ScannerResultHandlerUtils {
    /**
     * A points (integral) page link becomes the url the integral web page opens; any other text
     * gives "" and is handled as it is.
     */
    public static String convertResult(String text) {
        if (TextUtils.isEmpty(text) || !(text.startsWith("http://") || text.startsWith("https://"))) {
            return "";
        }
        Uri uri = Uri.parse(text);
        String path = uri.getPath();
        if (path == null || !path.contains("integral")) {
            return "";
        }
        return Uri.encode(text);
    }
}
