/*
 * Returns the absolute path of the app's internal files directory for the given context.
 */
package com.networkbench.agent.impl.floatbtnmanager;

import android.content.Context;

/**
 * Where the agent keeps its files: the app's own files folder.
 */
public class StoragePathUtil {

    public static String getStoragePath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
