/*
 * Opens this app's details page in the system settings, through an intent whose data is a
 * "package:" address built from the activity's own package name. A null activity does nothing.
 */
package com.melnefen.jxttn.newsdetail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens the app's page of the system settings (where a refused permission is granted). */
public class PermissionUtils {
    public static void toAppSetting(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
