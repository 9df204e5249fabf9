/*
 * Finds the app's database directory by asking for a database path and taking its parent, without
 * opening a database.
 */
package com.quick.qt.analytics.pro;

import android.content.Context;

import java.io.File;

public class PathUtils {
    /**
     * The folder of the SDK's databases (the app's database folder), ending with a separator.
     */
    public static String getBaseDir(Context context) {
        return context.getDatabasePath("qt").getParent() + File.separator;
    }
}
