/*
 * A singleton that builds each event as a JSONObject from the caller's properties plus the stored
 * super and global properties, the current page and a puid. The database insert is handed to
 * TaskExecutor, off the caller's thread. Nothing is recorded until init stores the application
 * context. init also registers the lifecycle counter whose last stop triggers upload. upload sends
 * up to 100 stored events as one JSON body, and deletes exactly those rows only when the server
 * answers with the OK code, so unsent rows wait for the next background transition.
 */
package com.quick.qt.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quick.qt.analytics.autotrack.PageTracker;
import com.quick.qt.analytics.autotrack.TaskExecutor;
import com.quick.qt.analytics.pro.ActivityCallbacks;
import com.quick.qt.analytics.pro.HttpRequest;
import com.quick.qt.analytics.pro.RequestCallback;
import com.quick.qt.analytics.pro.ResponseCode;
import com.quick.qt.analytics.process.UMProcessDBHelper;
import com.quick.qt.analytics.share.ShareParamsMonitor;
import com.quick.qt.analytics.timeevent.TimerEventManager;
import com.quick.qt.common.PropertyStore;
import com.quick.qt.commonsdk.statistics.common.MLog;
import com.quick.qt.commonsdk.utils.UMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The core of the analytics SDK: records events (custom, automatic, timed) with the super and
 * global properties into the database of the recording process, and uploads what is stored when
 * the app goes to the background.
 */
public class AnalyticsCore {
    private static final String TAG = "AnalyticsCore";
    static final String SUPER_PROPERTIES = "super_properties";
    static final String GLOBAL_PROPERTIES = "global_properties";
    /**
     * Upper bound on events per upload. Any further stored events wait for later transitions,
     * since each upload sends a single batch.
     */
    private static final int UPLOAD_BATCH = 100;
    private static final AnalyticsCore INSTANCE = new AnalyticsCore();

    /**
     * Null until init. isReady and upload treat it as the sign of initialization, and volatile
     * makes init's write visible to the executor threads.
     */
    private volatile Context appContext;
    /**
     * These switches are volatile, so a change made on any thread is seen by the recording and
     * lifecycle code.
     */
    volatile boolean sdkEnabled = true;
    volatile boolean autoEventEnabled = true;
    volatile boolean activityPageCollection = true;
    volatile boolean fragmentPageCollection;
    volatile boolean urlFlat;
    volatile MobclickAgent.PageMode pageMode = MobclickAgent.PageMode.AUTO;
    /**
     * Copied into the system object of every upload body.
     */
    final Map<String, Object> systemParams = new HashMap<>();

    public static AnalyticsCore getInstance() {
        return INSTANCE;
    }

    /**
     * Called by UMConfigure.init: from here on events are recorded; activity lifecycles drive
     * the page statistics, the share parameters and the upload.
     */
    public void init(Context context) {
        // The application context is kept instead of the one passed in, so the singleton never
        // holds on to an activity.
        appContext = context.getApplicationContext();
        // If the application context is not an Application, no callbacks are registered, and
        // automatic pages and uploads never run.
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(new AppLifecycle());
            ((Application) appContext).registerActivityLifecycleCallbacks(new ShareParamsMonitor());
        }
    }

    public Context getContext() {
        return appContext;
    }

    /** True once init has run and the SDK is not disabled. */
    public boolean isReady() {
        return appContext != null && sdkEnabled;
    }

    public boolean isAutoEventEnabled() {
        return isReady() && autoEventEnabled;
    }

    public boolean isFragmentPageCollection() {
        // Fragment pages are collected only when enabled and in AUTO mode. fragmentPageCollection
        // starts false, so this is off until it is set.
        return isReady() && fragmentPageCollection && pageMode == MobclickAgent.PageMode.AUTO;
    }

    /**
     * Records one event. duration is in milliseconds, negative for none; values are the SDK's own
     * ($-named) fields of the event.
     */
    public void onEvent(Context context, String eventId, Map<String, Object> properties, long duration,
                        Map<String, Object> values, String pageName, String label) {
        // Events sent before init or while the SDK is disabled are dropped with a warning, not
        // queued.
        if (!isReady()) {
            MLog.w(TAG, "SDK not initialized or disabled, event dropped: " + eventId);
            return;
        }
        if (TextUtils.isEmpty(eventId)) {
            MLog.e(TAG, "event id is empty");
            return;
        }
        try {
            final JSONObject event = new JSONObject();
            event.put("id", eventId);
            event.put("ts", System.currentTimeMillis());
            // du is left out for a negative duration, so -1 marks an event without one.
            if (duration >= 0) {
                event.put("du", duration);
            }
            // A null property map still produces an empty cusp object, so every stored event has
            // that key.
            event.put("cusp", new JSONObject(properties == null ? new HashMap<String, Object>() : properties));
            if (values != null) {
                event.put("sys", new JSONObject(values));
            }
            PropertyStore store = PropertyStore.getInstance(appContext);
            event.put("sp", store.getJson(SUPER_PROPERTIES));
            event.put("gp", store.getJson(GLOBAL_PROPERTIES));
            // An explicit pageName wins. Otherwise the current page from PageTracker is used,
            // which AppLifecycle updates on resume and pause in AUTO mode.
            event.put("page", pageName != null ? pageName : PageTracker.getCurrentPage());
            if (label != null) {
                event.put("label", label);
            }
            event.put("puid", UMUtils.getPuid(appContext));
            // The event JSON is complete before the task is queued. The later insert on the
            // executor therefore never reads the caller's maps, because new JSONObject(map) has
            // already built its own map from them.
            final String id = eventId;
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    UMProcessDBHelper.getInstance(appContext).insertEvent(id, event);
                }
            });
        } catch (Exception e) {
            // Any failure while building drops the event after logging, and nothing is thrown to
            // the caller.
            MLog.e(TAG, "event not recorded: " + eventId, e);
        }
    }

    /** Records a measured (timed) event; the same record as onEvent. */
    public void report(Context context, String eventId, Map<String, Object> properties, long duration,
                       Map<String, Object> values, String pageName, String label) {
        // Takes the same path as onEvent. Only the duration passed in marks the stored event as
        // timed.
        onEvent(context, eventId, properties, duration, values, pageName, label);
    }

    /**
     * The properties every event carries at this moment: the global properties and the current page.
     */
    public static Map<String, Object> getCommonProperties(Context context) {
        Map<String, Object> map = new HashMap<>();
        // Falls back to the caller's context before init, so global properties can be read even
        // when the SDK is not ready.
        Context ctx = INSTANCE.appContext != null ? INSTANCE.appContext : context;
        if (ctx != null) {
            JSONObject gp = PropertyStore.getInstance(ctx).getJson(GLOBAL_PROPERTIES);
            for (Iterator<String> it = gp.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, gp.opt(key));
            }
        }
        // Put in last, so it replaces any global property with the same key.
        map.put("$page_name", PageTracker.getCurrentPage());
        return map;
    }

    /**
     * Sends the stored events of this process to the receiving domain and deletes those the
     * server accepted. Without a domain they stay stored.
     */
    void upload() {
        final Context ctx = appContext;
        if (ctx == null || TextUtils.isEmpty(UMUtils.getTrackDomain())) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final UMProcessDBHelper helper = UMProcessDBHelper.getInstance(ctx);
                // Reads at most UPLOAD_BATCH rows. Each row holds its database rowid and the
                // stored event.
                List<JSONObject> rows = helper.readEvents(UPLOAD_BATCH);
                if (rows.isEmpty()) {
                    return;
                }
                // The rowids are kept, so a success deletes exactly the rows that were sent and
                // not events inserted during the request.
                final List<Long> ids = new ArrayList<>();
                JSONArray events = new JSONArray();
                for (JSONObject row : rows) {
                    ids.add(row.optLong("rowid"));
                    events.put(row.optJSONObject("event"));
                }
                JSONObject body = new JSONObject();
                try {
                    body.put("appkey", UMUtils.getAppkey(ctx));
                    body.put("channel", UMUtils.getChannel(ctx));
                    body.put("umid", UMUtils.getUMId(ctx));
                    body.put("system", new JSONObject(systemParams));
                    body.put("events", events);
                } catch (Exception e) {
                    // If building the body fails, this attempt is abandoned and the rows stay for
                    // the next one.
                    return;
                }
                Map<String, String> headers = new HashMap<>(1);
                headers.put("Content-Type", "application/json");
                new HttpRequest(UMUtils.getTrackDomain() + "/upload", HttpRequest.HttpMethod.POST, headers, new RequestCallback() {
                    @Override
                    public void onStartRequest() {
                    }

                    @Override
                    public void onRequestFailed(Throwable t) {
                        // A failure only logs. The rows remain stored, and the next background
                        // transition sends them again.
                        MLog.w(TAG, "upload failed, events kept: " + t.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(String response) {
                        try {
                            // Rows are deleted only when the answer's code equals ResponseCode.OK.
                            // Any other code, or an answer that cannot be parsed, keeps them for a
                            // retry.
                            if (new JSONObject(response).optInt("code") == ResponseCode.OK.getCode()) {
                                helper.deleteEvents(ids);
                            }
                        } catch (Exception e) {
                            MLog.e(e);
                        }
                    }
                }).send(15000, body.toString());
            }
        });
    }

    /**
     * Counts started activities: the first start is the app coming to the foreground, the last
     * stop the app going to the background (timed events' background time, upload).
     */
    private class AppLifecycle implements ActivityCallbacks {
        /**
         * The number of activities between onStart and onStop. The step from 0 to 1 marks
         * foreground, and the step from 1 to 0 marks background.
         */
        private int started;

        @Override
        public void onAppForeground() {
            TimerEventManager.getInstance().stopBackgroundTiming();
        }

        @Override
        public void onAppBackground() {
            TimerEventManager.getInstance().startBackgroundTiming();
            // Background timing starts before the upload, and each trip to the background sends at
            // most one batch.
            upload();
        }

        @Override
        public void onAppExit() {
            TimerEventManager.getInstance().destroy();
            upload();
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Post-increment means the check sees the count before this start, so only the first
            // started activity calls onAppForeground.
            if (started++ == 0) {
                onAppForeground();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Pre-decrement means the check sees the count after this stop, so only the last
            // stopped activity calls onAppBackground.
            if (--started == 0) {
                onAppBackground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Automatic pages are named by the activity's class name. They are tracked only when
            // activity collection is on and pageMode is AUTO.
            if (activityPageCollection && pageMode == MobclickAgent.PageMode.AUTO) {
                PageTracker.onPageStart(activity.getClass().getName());
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Uses the same class name and the same conditions as onActivityResumed, so each page
            // start has a matching end.
            if (activityPageCollection && pageMode == MobclickAgent.PageMode.AUTO) {
                PageTracker.onPageEnd(activity.getClass().getName());
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
