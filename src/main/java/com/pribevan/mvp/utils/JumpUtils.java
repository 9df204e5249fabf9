package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.pribevan.mvp.R;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.List;

/**
 * Opens screens by route. A route is a path ("/news/detail", kept in a string resource whose id
 * callers may pass) or a full URL. A path becomes default_scheme://default_host/path; the Intent
 * (action xsb_action, that Uri as data) goes to the app's activity whose manifest intent filter
 * matches it (a page of the app's web host: its web page). The bundle travels as extras; the
 * route's query parameters can be read back with
 * getString/getInt like extras.
 */
public class JumpUtils {

    public static void activityJump(Object context, int pathRes) {
        activityJump(context, pathRes, null, -1);
    }

    public static void activityJump(Object context, int pathRes, Bundle bundle) {
        activityJump(context, pathRes, bundle, -1);
    }

    public static void activityJump(Object context, int pathRes, int requestCode) {
        activityJump(context, pathRes, null, requestCode);
    }

    public static void activityJump(Object context, int pathRes, Bundle bundle, int requestCode) {
        Context c = getContext(context);
        if (c != null) {
            activityObjectJump(context, c.getString(pathRes), bundle, requestCode);
        }
    }

    public static void activityJump(Object context, String path) {
        activityObjectJump(context, path, null, -1);
    }

    public static void activityJump(Object context, String path, Bundle bundle) {
        activityObjectJump(context, path, bundle, -1);
    }

    public static void activityJump(Object context, String path, int requestCode) {
        activityObjectJump(context, path, null, requestCode);
    }

    public static void activityJump(Object context, String path, Bundle bundle, int requestCode) {
        activityObjectJump(context, path, bundle, requestCode);
    }

    /**
     * @param context     an Activity, a Fragment or another Context
     * @param requestCode 0 or more starts for a result (Activity or Fragment only)
     * @return whether an activity of this app took the route
     */
    public static boolean activityObjectJump(Object context, String path, Bundle bundle, int requestCode) {
        Context c = getContext(context);
        if (c == null || TextUtils.isEmpty(path)) {
            return false;
        }
        Intent intent = queryIntent(c, path);
        if (intent == null) {
            return false;
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (context instanceof Fragment) {
            if (requestCode >= 0) {
                ((Fragment) context).startActivityForResult(intent, requestCode);
            } else {
                ((Fragment) context).startActivity(intent);
            }
        } else if (c instanceof Activity) {
            if (requestCode >= 0) {
                ((Activity) c).startActivityForResult(intent, requestCode);
            } else {
                c.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(intent);
        }
        return true;
    }

    /**
     * The Intent of this app's activity that handles the route, or null when none does.
     */
    public static Intent queryIntent(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        Intent intent = new Intent(context.getString(R.string.xsb_action), Uri.parse(getUrl(context, path)));
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
        for (ResolveInfo info : infos) {
            ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo != null && TextUtils.equals(activityInfo.packageName, context.getPackageName())) {
                intent.setClassName(activityInfo.packageName, activityInfo.name);
                return intent;
            }
        }
        return null;
    }

    /**
     * A path starting with "/" gets the app's scheme and host, except the pages of the app's web host
     * (jump_web_host_paths: web functions, the member centre), which open in the app's web page on
     * that host; anything else is already a URL.
     */
    public static String getUrl(Context context, String path) {
        if (path.startsWith("/")) {
            for (String webPath : context.getResources().getStringArray(R.array.jump_web_host_paths)) {
                if (path.startsWith(webPath)) {
                    return "https://" + XSBCoreApplication.getInstance().getNetUrlHost() + path;
                }
            }
            return context.getString(R.string.default_scheme) + "://" + context.getString(R.string.default_host) + path;
        }
        return path;
    }

    /**
     * The extra under key, else the route's query parameter of that name; a null key gives the
     * route itself.
     */
    public static String getString(String key, Intent intent) {
        if (intent == null) {
            return null;
        }
        if (key == null) {
            return intent.getDataString();
        }
        Bundle extras = intent.getExtras();
        if (extras != null && extras.get(key) != null) {
            return String.valueOf(extras.get(key));
        }
        Uri data = intent.getData();
        if (data != null && data.isHierarchical()) {
            return data.getQueryParameter(key);
        }
        return null;
    }

    /**
     * Like getString, as a number; -1 when absent or not a number.
     */
    public static int getInt(String key, Intent intent) {
        String value = getString(key, intent);
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Context getContext(Object context) {
        if (context instanceof Fragment) {
            return ((Fragment) context).getActivity();
        }
        return context instanceof Context ? (Context) context : null;
    }
}
