/*
 * Decides whether the app may draw overlay windows, and builds the Intent that opens the system
 * screen where the user can grant that permission.
 */
package com.networkbench.agent.impl.floatbtnmanager.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class OverlayPermissionChecker extends PermissionChecker2 {
    public OverlayPermissionChecker(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isGranted() {
        // Overlay permission is only checked at run time from API 23; older versions report it as
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Settings.canDrawOverlays is reached by reflection with the activity as context;
                // any throwable, including a missing method, is logged and treated as granted.
                Method canDrawOverlays = Settings.class.getDeclaredMethod("canDrawOverlays", Context.class);

                return (Boolean)canDrawOverlays.invoke(null, activity);
            } catch (Throwable e) {
                logger.debug("error:" + e.getMessage());
                return  true;
            }

        } else { // SDK < 23
            return true;
        }
    }

    @Override
    public Intent createSettingsIntent() {
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        // The "package:<name>" data URI points the settings screen at this app, and NEW_TASK lets
        // the intent start outside an existing task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        return intent;
    }
}
