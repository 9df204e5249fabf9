/*
 * Reads one application meta-data entry from the manifest through PackageManager and returns it as
 * text.
 */
package com.pribevan.xsb_core_net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Helpers of the network layer.
 */
public class Utils {
    /** The application's manifest meta-data value under the name, as text, or null. */
    public static String getMetaDataValue(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data at all; numbers and booleans
            // become text through String.valueOf, e.g. 5 gives "5".
            Object value = info.metaData == null ? null : info.metaData.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package yields null, the same as a missing entry.
            return null;
        }
    }
}
