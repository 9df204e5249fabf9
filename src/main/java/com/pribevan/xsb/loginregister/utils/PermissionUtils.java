/*
 * Adapts the app's permission helper for the login module. hasPermission compares the helper's
 * check with PackageManager.PERMISSION_GRANTED. requestPermissions reorders its arguments into the
 * helper's explain, code, permissions order and returns the helper's result as given.
 */
package com.pribevan.xsb.loginregister.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.tormenix.xsb_permissions.PermissionsUtils;

/** Runtime permissions of the login module, through the app's permission helper. */
public class PermissionUtils {
    public static boolean hasPermission(Context context, String permission) {
        return PermissionsUtils.checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean requestPermissions(Activity activity, String explain, String[] permissions, int requestCode) {
        return PermissionsUtils.requestPermissions(activity, explain, requestCode, permissions);
    }
}
