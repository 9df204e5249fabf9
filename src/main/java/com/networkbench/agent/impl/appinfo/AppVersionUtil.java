/*
 * Reads versionName from the PackageManager using the context that AgentConfig stored at start. A
 * missing context, a null name or any lookup exception yields an empty string rather than an
 * error.
 */
package com.networkbench.agent.impl.appinfo;

import android.content.Context;

import com.networkbench.agent.impl.util.AgentConfig;

/**
 * The app's version name, or "" before the agent has a context or when it can't be read.
 */
public class AppVersionUtil {

    public static String getAppVersion() {
        Context context = AgentConfig.getInstance().getContext();
        if (context == null) {
            return "";
        }
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version != null ? version : "";
        } catch (Exception e) {
            return "";
        }
    }
}
