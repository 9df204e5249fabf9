/*
 * Reads one value from the app's own manifest meta-data.
 */
package com.pribevan.umeng_tools.share.builder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Share set-up of the UMeng share SDK (not available to this build): the platform keys are read
 * from the app's manifest meta-data.
 */
public class UMengShareBuilder {
    /** The manifest meta-data value of key, or "" when there is none. */
    public static String getMetaDataValue(Context context, String key, boolean log) {
        try {
            // Without GET_META_DATA, metaData is not filled in.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            // String.valueOf turns non-string values into text; a numeric meta-data value 123
            // comes back as "123".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
