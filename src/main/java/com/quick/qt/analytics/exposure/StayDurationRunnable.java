/*
 * Builds and sends one exposure event for a tracked view when run, then closes out the item. run()
 * copies the item's properties, fills a JSON object with page, view, listener and element details,
 * and hands it to trackEvent. trackEvent reshapes the properties and protocol keys and calls
 * AnalyticsCore.onEvent, after which notifyExposure posts the configured callback through
 * MainHandlerHolder's handler. The finally block marks the item exposed and reported and stops its
 * counting on every exit, including an early return or an exception.
 */
package com.quick.qt.analytics.exposure;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quick.qt.analytics.AnalyticsCore;
import com.quick.qt.analytics.autotrack.AutoTrackHelper;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.quick.qt.analytics.autotrack.ElementInfo;
import com.quick.qt.analytics.autotrack.ElementInfoCache;
import com.quick.qt.analytics.autotrack.MainHandlerHolder;
import com.quick.qt.analytics.autotrack.PageTracker;
import com.quick.qt.analytics.autotrack.ProtocolConverter;
import com.quick.qt.analytics.autotrack.ViewUtils;
import com.quick.qt.commonsdk.debug.UMRTLog;
import com.quick.qt.commonsdk.service.UMGlobalContext;
import com.quick.qt.commonsdk.statistics.common.MLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class StayDurationRunnable implements Runnable {
    private static final String TAG = "StayDurationRunnable";
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    /**
     * Shared with whatever scheduled this runnable; run() reads its view and data and changes its
     * flags in resetState.
     */
    private final ExposureItem item;

    public StayDurationRunnable(ExposureItem exposureItem) {
        this.item = exposureItem;
    }

    /**
     * Sends nothing when extras is null. Properties are copied, so the caller's map is left as it
     * was, and "$$item_reused_id" is dropped. Extras reach onEvent only after
     * ClickTracker.transferProtocolKey copies them into a new JSON object, which
     * ProtocolConverter.toMap then turns into a map.
     */
    private static void trackEvent(String eventName, JSONObject extras, Map<String, Object> properties) {
        if (extras == null) return;
        Map<String, Object> prop;
        if (properties != null && properties.size() != 0) {
            prop = new HashMap<>(properties);
            if (properties.containsKey("$$item_reused_id")) {
                prop.remove("$$item_reused_id");
            }
        } else {
            prop = new HashMap<>();
        }
        // Set on every sent event, replacing any "$$_ignore" value the caller supplied.
        prop.put("$$_ignore", "2");
        HashMap<String, Object> protocolMap = new HashMap<>();
        JSONObject protocolJson = new JSONObject();
        ClickTracker.transferProtocolKey(extras, protocolJson);
        ProtocolConverter.toMap(protocolJson, protocolMap);
        AnalyticsCore.getInstance().onEvent(UMGlobalContext.getAppContext(), eventName, prop, -1L, protocolMap, null, null);
    }

    /**
     * Called from finally, so these flags are set even when the controller is disabled, the view
     * is null or building the event failed.
     */
    private void resetState(ExposureItem item) {
        item.setExposed(true);
        item.setReported(true);
        item.setCounting(false);
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            // 监听关闭了，直接终止
            if (!ExposureController.getInstance().isEnabled()) return;

            // properties
            Map<String, Object> properties = new HashMap<>();
            // Copying keeps the item's own property map apart from the map handed to trackEvent.
            if (item.getData().getProperties() != null) {
                properties = new HashMap<>(item.getData().getProperties());
            }

            // 发送
            JSONObject extras = new JSONObject();
            View view = item.getView();
            // With no view, no event is sent and no callback is posted, but the item is still
            // reset.
            if (view != null) {
                String event = item.getData().getEvent();
                String elementType = view.getClass().getCanonicalName();
                String elementId = ViewUtils.getSelector(view);
                String referUrl = PageTracker.getReferUrl();
                extras.put("$track_type", Integer.toString(1));
                extras.put("$event_type_id", "2201");
                extras.put("$ref_url", referUrl);
                extras.put("$element_class_name", elementType);
                extras.put("$element_selector", elementId);
                // 和点击一致
                Activity activity = ViewUtils.findActivity(view.getContext(), view);
                Object listener = AutoTrackHelper.findListener(view, activity);
                if (activity != null) {
                    MLog.i(TAG, "activity is not null.");
                    AutoTrackHelper.putActivityInfo(AutoTrackHelper.getActivityInfo(activity), extras);
                    // getString throws JSONException when a key is missing after putActivityInfo;
                    // the outer catch then logs it and the run ends without an event.
                    String screenName = extras.getString("$screen_name");
                    String title = extras.getString("$url");
                    // An empty screen name falls back to the "$url" value; an empty refer screen
                    // name falls back to PageTracker's refer URL.
                    if (TextUtils.isEmpty(screenName)) {
                        extras.put("$screen_name", title);
                    }
                    String referScreenName = extras.getString("$ref_screen_name");
                    if (TextUtils.isEmpty(referScreenName)) {
                        extras.put("$ref_screen_name", referUrl);
                    }
                    // Views without an id, or with an id generated at runtime, have no resource
                    // entry name, and the event goes without $element_id.
                    if (view.getId() != View.NO_ID) {
                        try {
                            // getResourceEntryName throws NotFoundException when no resource
                            // matches the id; the catch keeps that from aborting the event.
                            String idString = activity.getResources().getResourceEntryName(view.getId());
                            if (!TextUtils.isEmpty(idString)) {
                                extras.put("$element_id", idString);
                            }
                        } catch (Resources.NotFoundException ignored) {
                        }
                    }
                    if (null != listener) {
                        AutoTrackHelper.putListenerInfo(extras, listener, activity);
                    }
                }
                // 编号相关
                ElementInfo path = ElementInfoCache.getInstance().get(view);
                // A cached ElementInfo adds path and position; its content and type are replaced a
                // few lines below.
                if (path != null) {
                    putPathAndPosition(extras, path);
                    String content = path.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        extras.put("$element_content", content);
                    }
                    extras.put("$element_type", path.getType());
                }

                // These puts run whether or not a cached entry exists, so the final
                // "$element_content" and "$element_type" always come from
                // ViewUtils.getElementInfo.
                ElementInfo fallBackPath = ViewUtils.getElementInfo(view);
                extras.put("$element_content", fallBackPath.getContent());
                extras.put("$element_type", fallBackPath.getType());

                // devtools 展示
                UMRTLog.i(TAG, TAG + " ----------- need Exp JSON :" + extras.toString());
                trackEvent(event, extras, properties);
                // Runs only after trackEvent, so the callback is posted only for items with a
                // view.
                notifyExposure(item);
            }

        }catch (Exception e){
            // Logged rather than rethrown, so the runnable ends normally and finally still resets
            // the item.
            MLog.e(e);
        }finally {
            resetState(item);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Skips posting when there is no callback or no handler. Any exception while reading the
     * config, such as a null exposure config, is caught here and logged, so it never reaches
     * run()'s catch.
     */
    private void notifyExposure(final ExposureItem item) {
        try {
            final QTExposureConfig.ExposureCallback callback = item.getData().getExposureConfig()
                    .getCallback();
            if (callback != null && MainHandlerHolder.getInstance().getHandler() != null) {
                MainHandlerHolder.getInstance().getHandler().post(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        // item.getView() is read when the posted runnable executes, not when it is
                        // posted.
                        callback.onExposure(item.getView());
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * Each key is added only when its value is non-empty, so absent paths or positions leave the
     * key out of the event.
     */
    private void putPathAndPosition(JSONObject extras, ElementInfo path) throws JSONException {
        if (!TextUtils.isEmpty(path.getPath())) {
            extras.put("$element_path", path.getPath());
        }
        if (!TextUtils.isEmpty(path.getPosition())) {
            extras.put("$element_position", path.getPosition());
        }
    }
}
