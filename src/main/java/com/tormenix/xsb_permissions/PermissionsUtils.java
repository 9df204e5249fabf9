/*
 * Wraps the runtime permission flow. missing narrows the requested permissions to those not yet
 * granted, and the request variants ask only for those. The answer arrives later in the activity's
 * or fragment's callback, where onRequestPermissionsResult checks it. No state is kept between
 * calls.
 */
package com.tormenix.xsb_permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. The explaining variants first tell the user why (the explain text) when
 * Android says a reason should be shown, then ask; the WithoutExplain variants ask at once.
 */
public class PermissionsUtils {

    /**
     * Yields PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED; the two methods below return
     * the same value.
     */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return checkPermission(context, permission);
    }

    public static int hTargetPermission(Context context, String permission) {
        return checkPermission(context, permission);
    }

    /**
     * @return true when every permission is already granted and nothing is asked
     */
    public static boolean requestPermissions(Activity activity, String explain, int requestCode, String... permissions) {
        // Granted permissions are dropped: asking for CAMERA plus an already granted permission
        // shows only CAMERA.
        String[] missing = missing(activity, permissions);
        if (missing.length == 0) {
            return true;
        }
        // One missing permission with a rationale is enough to show the dialog. The request then
        // waits for OK; cancel asks nothing, so no result callback follows.
        if (shouldExplain(activity, missing)) {
            explain(activity, explain, () -> ActivityCompat.requestPermissions(activity, missing, requestCode));
        } else {
            ActivityCompat.requestPermissions(activity, missing, requestCode);
        }
        // False means a request or a dialog is under way, not that permission was refused.
        return false;
    }

    public static boolean requestPermissions(Fragment fragment, String explain, int requestCode, String... permissions) {
        // requireContext and requireActivity throw IllegalStateException when the fragment is not
        // attached.
        String[] missing = missing(fragment.requireContext(), permissions);
        if (missing.length == 0) {
            return true;
        }
        if (shouldExplain(fragment.requireActivity(), missing)) {
            // Asking through the fragment sends the result to the fragment's own callback rather
            // than the activity's.
            explain(fragment.requireContext(), explain, () -> fragment.requestPermissions(missing, requestCode));
        } else {
            fragment.requestPermissions(missing, requestCode);
        }
        return false;
    }

    public static boolean requestActivityPermissionsWithoutExplain(Activity activity, String explain, int requestCode, String... permissions) {
        String[] missing = missing(activity, permissions);
        if (missing.length > 0) {
            ActivityCompat.requestPermissions(activity, missing, requestCode);
        }
        // True only when nothing was missing; otherwise a request has just been sent.
        return missing.length == 0;
    }

    public static boolean requestFragmentPermissionsWithoutExplain(Fragment fragment, String explain, int requestCode, String... permissions) {
        String[] missing = missing(fragment.requireContext(), permissions);
        if (missing.length > 0) {
            fragment.requestPermissions(missing, requestCode);
        }
        return missing.length == 0;
    }

    /**
     * @return whether every asked permission was granted
     */
    public static boolean onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // A cancelled or interrupted request delivers empty results, which count as not granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        // All or nothing: one denial among several makes the whole answer false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static String[] missing(Context context, String... permissions) {
        List<String> list = new ArrayList<>();
        // Keeps the order of the input and does not remove duplicates.
        for (String permission : permissions) {
            if (checkPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list.toArray(new String[0]);
    }

    private static boolean shouldExplain(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // Android answers true once the user has denied the permission before without blocking
            // further requests.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    private static void explain(Context context, String explain, Runnable request) {
        // Needs a context with an AppCompat theme. OK runs the request; cancel only dismisses the
        // dialog.
        new AlertDialog.Builder(context)
                .setMessage(explain)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> request.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
