/*
 * Captures the share id and landing URL from the deep link of an activity created while no
 * activity is started, and keeps them in a static map for ShareManager.getShareParams.
 * activityCount goes up on start and down on stop, so only a create with no started activity is
 * parsed. Map access goes through LOCK. parsed turns true once a query string has been processed.
 */
package com.quick.qt.analytics.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.quick.qt.analytics.pro.ActivityCallbacks;
import com.quick.qt.commonsdk.debug.UMRTLog;

import java.util.HashMap;
import java.util.Map;

public class ShareParamsMonitor implements ActivityCallbacks {
    private static final String LOG_TAG = "ShareParamsMonitor";

    private static Object LOCK = new Object();

    private static Map<String, String> shareParams;

    /**
     * Volatile so isParsed on any thread sees the write made in onActivityCreated; it stays false
     * when the launch link has no query.
     */
    private static volatile boolean parsed = false;

    static {
        shareParams = new HashMap<String, String>();
    }

    /**
     * @return true for share params parsed, false for share params being parsing.
     */
    public static boolean isParsed() {
        return parsed;
    }

    @Override
    public void onAppForeground() {

    }

    @Override
    public void onAppBackground() {

    }

    @Override
    public void onAppExit() {

    }

    /**
     * Accepts a single key=value pair: "$sid=abc" gives ["$sid", "abc"], while "$sid=a=b" (three
     * parts), "$sid=" (split drops the trailing empty part, leaving one) or any other key gives
     * null.
     */
    private String[] parseSidParam(String query) {
        if (TextUtils.isEmpty(query)) {
            return null;
        }

        try {
            String[] params = query.split("=");
            if(params != null) {
                if (params.length == 2 && "$sid".equals(params[0])) {
                    UMRTLog.i("QtTrackRT", "--->>> $sid key: " + params[0] + "; value: " + params[1]);
                    if (!TextUtils.isEmpty(params[1])) {
                        return params;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the shared map itself; the lock covers only reading the field, not the caller's
     * later use of the map.
     */
    public static Map<String, String> getShareParams() {
        synchronized (LOCK) {
            return shareParams;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    private String stripSidParam(String url) {
        String stripped = url.replaceAll("\\$sid=[^&]*&?", "");
        if (stripped.contains("?&")) {
            stripped = stripped.replace("?&", "?");
        } else if (stripped.contains("&&")) {
            stripped = stripped.replace("&&", "&");
        }
        if (stripped.endsWith("&")) {
            stripped = stripped.substring(0, stripped.length() - 1);
        }
        if (stripped.endsWith("?")) {
            stripped = stripped.substring(0, stripped.length() - 1);
        }
        return stripped;
    }

    /**
     * Counts started minus stopped activities; onActivityCreated reads it before the new
     * activity's own onActivityStarted raises it.
     */
    private static int activityCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A nonzero count means another activity is already started, so this intent is not read as
        // a launch link.
        if (activityCount != 0) {
            return;
        }

        try {
            Intent intent = activity.getIntent();
            if (null != intent) {
                Uri uri = intent.getData();
                if (null != uri) {
                    String scheme = uri.getScheme();
                    String query = uri.getQuery();

                    if (!TextUtils.isEmpty(query)) {
                        String[] pairs = query.split("&");
                        if (pairs != null) {
                            int n = pairs.length;
                            synchronized (LOCK) {
                                // If several $sid pairs appear, the last one wins, since each put
                                // overwrites the same key.
                                for (int i = 0; i < n; i++) {
                                    String[] params = parseSidParam(pairs[i]);
                                    if (params != null) {
                                        shareParams.put("$$_ref_share_id", params[1]);
                                    }
                                }
                                String probeRef = uri.toString();
                                // The URL is stored with its $sid pair removed, and is stored even
                                // when no $sid was present.
                                shareParams.put("$$_ref_share_url", stripSidParam(probeRef));
                                parsed = true;

                                UMRTLog.i("QtTrackRT", "--->>> shareParams query: " + shareParams);
                            }
                        }
                    } else {
                        UMRTLog.i("QtTrackRT", "--->>> shareParams scheme: " + scheme);
                    }
                    UMRTLog.i("QtTrackRT", "--->>> shareParams uri: " + uri);
                } else {
                    UMRTLog.i("QtTrackRT", "--->>> shareParams intent: " + intent);
                }
            }
        } catch (Throwable e) {
        }
    }
}
