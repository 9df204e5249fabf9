/*
 * Reads application manifest meta-data through a context saved once by initAndroidResources.
 */
package io.dcloud.common.adapter.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AndroidResources {
    /**
     * Only the application context is kept, so this static field never holds an Activity.
     */
    private static Context context;

    /** Called by the runtime at start with the application context. */
    public static void initAndroidResources(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * The manifest meta-data value of the application under that name, or null (also before init).
     */
    public static String getMetaValue(String name) {
        if (context == null) {
            return null;
        }
        try {
            // Any lookup failure returns null instead of throwing.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(name);
            // Non-string values come back as text; an integer 3 becomes "3".
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }
}
