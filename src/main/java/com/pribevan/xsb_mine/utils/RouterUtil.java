/*
 * Static pass-throughs to JumpUtils.activityJump: one opens a path from any context, and the other
 * opens it from an activity with a bundle and a request code for a result.
 */
package com.pribevan.xsb_mine.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.pribevan.mvp.utils.JumpUtils;

/**
 * Opens a route or link of the mine module through the app's router.
 */
public class RouterUtil {
    public static void startActivity(Context context, String path) {
        JumpUtils.activityJump(context, path);
    }

    public static void startActivityForResult(Activity activity, String path, Bundle bundle, int requestCode) {
        JumpUtils.activityJump(activity, path, bundle, requestCode);
    }
}
