/*
 * Exposes the SDK's statistics calls as static methods that hand each request to one of a few
 * shared objects. Events, switches and system fields go to the AnalyticsCore singleton, timed
 * events to TimerEventManager, and pages to PageTracker. Described views and exposure go to
 * ElementInfoCache and ExposureController. Super and global properties live as two JSON objects in
 * PropertyStore, and every change to one key is a read-modify-write of the whole object. The
 * switch setters write fields on the core directly, so the next call that reads them sees the new
 * value: onAutoEvent reads autoEventEnabled, and onResume and onPause read pageMode. Sign-in
 * stores the user id through UMUtils and then tells the registered listeners.
 */
package com.quick.qt.analytics;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.quick.qt.analytics.autotrack.ElementInfoCache;
import com.quick.qt.analytics.autotrack.PageTracker;
import com.quick.qt.analytics.exposure.ExposureController;
import com.quick.qt.analytics.exposure.QTExposureConfig;
import com.quick.qt.analytics.exposure.QTExposureData;
import com.quick.qt.analytics.login.IUserIdChangeListener;
import com.quick.qt.analytics.timeevent.TimerEventManager;
import com.quick.qt.common.PropertyStore;
import com.quick.qt.commonsdk.utils.UMUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The statistics interface behind QtTrackAgent: events, timed events, pages, properties, user
 * sign-in, exposure and the SDK's switches.
 */
public class MobclickAgent {
    /**
     * In MANUAL mode, onResume and onPause report the activity's class as a page. In AUTO mode
     * those two methods do nothing here.
     */
    public enum PageMode { AUTO, MANUAL }

    /**
     * Copy-on-write, so a listener can be added while onProfileSignIn is iterating. Additions are
     * not checked for duplicates, so a listener added twice is called twice on every change.
     */
    private static final List<IUserIdChangeListener> USER_ID_LISTENERS = new CopyOnWriteArrayList<>();

    private static AnalyticsCore core() {
        return AnalyticsCore.getInstance();
    }

    private static PropertyStore store(Context context) {
        return PropertyStore.getInstance(context);
    }

    public static AnalyticsCore getAgent() {
        return core();
    }

    // ---- events

    public static void onEvent(Context context, String eventId) {
        // All the event overloads reach one core call with seven arguments: the properties map
        // third, -1L fourth in every call here, extra properties fifth, page name sixth and label
        // seventh.
        core().onEvent(context, eventId, null, -1L, null, null, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        core().onEvent(context, eventId, null, -1L, null, null, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        // The String map is copied into a new HashMap with Object values because the core takes
        // Object values. A null map stays null rather than becoming empty, and later changes to
        // the caller's map do not reach the event.
        core().onEvent(context, eventId, map == null ? null : new HashMap<String, Object>(map), -1L, null, null, null);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        core().onEvent(context, eventId, map, -1L, null, null, null);
    }

    /** extra is the page name the event belongs to. */
    public static void onEventObject(Context context, String eventId, Map<String, Object> map, String extra) {
        core().onEvent(context, eventId, map, -1L, null, extra, null);
    }

    public static void onAutoEvent(Context context, String eventId, Map<String, Object> properties,
                                   Map<String, Object> extraProperties) {
        // With auto events switched off, the event is dropped here and nothing is kept for later.
        if (core().autoEventEnabled) {
            core().onEvent(context, eventId, properties, -1L, extraProperties, null, null);
        }
    }

    public static void reportError(Context context, Throwable error) {
        // The throwable becomes its full stack trace text and is then sent like any string error.
        reportError(context, Log.getStackTraceString(error));
    }

    public static void reportError(Context context, String error) {
        Map<String, Object> map = new HashMap<>();
        map.put("error", error);
        // The error text is the only property of the "$$_error" event.
        core().onEvent(context, "$$_error", map, -1L, null, null, null);
    }

    public static void reportUserInfo(Context context, String source1, String source2) {
        Map<String, Object> map = new HashMap<>();
        map.put("source1", source1);
        map.put("source2", source2);
        // HashMap takes null values, so a null source is still sent under its key.
        core().onEvent(context, "$$_user_info", map, -1L, null, null, null);
    }

    public static void onKillProcess(Context context) {
        // The timers are destroyed first, and only then is the core asked to upload.
        TimerEventManager.getInstance().destroy();
        core().upload();
    }

    // ---- timed events

    public static String eventTimerStart(Context context, String eventName) {
        return TimerEventManager.getInstance().beginTimer(context, eventName);
    }

    public static void eventTimerPause(String eventName) {
        TimerEventManager.getInstance().pauseTimer(eventName);
    }

    public static void eventTimerResume(String eventName) {
        TimerEventManager.getInstance().resumeTimer(eventName);
    }

    public static void eventTimerEnd(String eventName) {
        TimerEventManager.getInstance().endTimer(eventName);
    }

    public static void setTimerProperties(String eventName, Map<String, Object> map) {
        TimerEventManager.getInstance().addTimerProperties(eventName, map);
    }

    public static void setBackgroundEventTimeState(int state) {
        TimerEventManager.getInstance().setBackgroundEventTimeState(state);
    }

    // ---- pages

    public static void onPageStart(String pageName) {
        PageTracker.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        PageTracker.onPageEnd(pageName);
    }

    /** Activity pages of the manual mode: the page is the activity's class. */
    public static void onResume(Context context) {
        // A null context is ignored. The class name is used as the page name, so onResume and
        // onPause from the same activity pass the same name, which lets PageTracker pair the start
        // with the end.
        if (core().pageMode == PageMode.MANUAL && context != null) {
            PageTracker.onPageStart(context.getClass().getName());
        }
    }

    public static void onPause(Context context) {
        if (core().pageMode == PageMode.MANUAL && context != null) {
            PageTracker.onPageEnd(context.getClass().getName());
        }
    }

    public static void setPageCollectionMode(PageMode mode) {
        // A plain field write with no lock; it changes what the next onResume or onPause does.
        core().pageMode = mode;
    }

    public static void setPageProperty(Context context, String pageName, Map<String, Object> value) {
        // The context is not read; the property is tied to the page name only.
        PageTracker.setPageProperty(pageName, value);
    }

    public static void enableActivityPageCollection() {
        core().activityPageCollection = true;
    }

    public static void disableActivityPageCollection() {
        core().activityPageCollection = false;
    }

    public static void enableFragmentPageCollection(boolean enable) {
        core().fragmentPageCollection = enable;
    }

    public static void enableUrlFlat(Context context, boolean enable) {
        core().urlFlat = enable;
    }

    // ---- switches

    public static void enableSDK() {
        core().sdkEnabled = true;
    }

    public static void disableSDK() {
        core().sdkEnabled = false;
    }

    public static void setAutoEventEnabled(boolean enabled) {
        core().autoEventEnabled = enabled;
    }

    // ---- user

    public static void onProfileSignIn(String userId) {
        // A sign-in with no provider is recorded under the provider "_adhoc".
        onProfileSignIn("_adhoc", userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        // Uses the context the core holds, not one from the caller. With none, the sign-in is
        // dropped and no listener is told.
        Context context = core().getContext();
        if (context == null) {
            return;
        }
        // The old id is read before it is overwritten so listeners get both. For example, signing
        // in "u2" after "u1" calls onUserIdChange("u1", "u2").
        String old = UMUtils.getPuid(context);
        UMUtils.setPuid(context, userId);
        core().systemParams.put("provider", provider);
        for (IUserIdChangeListener listener : USER_ID_LISTENERS) {
            listener.onUserIdChange(old, userId);
        }
    }

    public static void onProfileSignOff() {
        // Sign-off is a sign-in with an empty id and a null provider, so listeners get (previous
        // id, "").
        onProfileSignIn(null, "");
    }

    public static void addUserIdChangeListener(IUserIdChangeListener listener) {
        if (listener != null) {
            USER_ID_LISTENERS.add(listener);
        }
    }

    // ---- properties

    public static void registerSuperProperty(Context context, String key, Object value) {
        putProperty(context, AnalyticsCore.SUPER_PROPERTIES, key, value);
    }

    public static void unregisterSuperProperty(Context context, String key) {
        // Unregistering is putProperty with a null value, which removes the key.
        putProperty(context, AnalyticsCore.SUPER_PROPERTIES, key, null);
    }

    public static Object getSuperProperty(Context context, String key) {
        // opt gives null when the key was never registered.
        return store(context).getJson(AnalyticsCore.SUPER_PROPERTIES).opt(key);
    }

    public static String getSuperProperties(Context context) {
        return store(context).getJson(AnalyticsCore.SUPER_PROPERTIES).toString();
    }

    public static void clearSuperProperties(Context context) {
        // Clearing replaces the stored object with an empty one, without the lock putProperty
        // takes.
        store(context).putJson(AnalyticsCore.SUPER_PROPERTIES, new JSONObject());
    }

    public static void registerGlobalProperties(Context context, Map<String, Object> map) {
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // Each entry is written on its own, one read-modify-write per key. A null value in
                // the map removes that key instead of storing it.
                putProperty(context, AnalyticsCore.GLOBAL_PROPERTIES, entry.getKey(), entry.getValue());
            }
        }
    }

    public static void unregisterGlobalProperty(Context context, String key) {
        putProperty(context, AnalyticsCore.GLOBAL_PROPERTIES, key, null);
    }

    public static Object getGlobalProperty(Context context, String key) {
        return store(context).getJson(AnalyticsCore.GLOBAL_PROPERTIES).opt(key);
    }

    public static String getGlobalProperties(Context context) {
        return store(context).getJson(AnalyticsCore.GLOBAL_PROPERTIES).toString();
    }

    public static void clearGlobalProperties(Context context) {
        store(context).putJson(AnalyticsCore.GLOBAL_PROPERTIES, new JSONObject());
    }

    /** A null value removes the key. */
    private static synchronized void putProperty(Context context, String name, String key, Object value) {
        // A null context or key changes nothing.
        if (context == null || key == null) {
            return;
        }
        // The method is synchronized on the class so two concurrent puts cannot read the same old
        // object and lose each other's key.
        JSONObject json = store(context).getJson(name);
        try {
            if (value == null) {
                json.remove(key);
            } else {
                json.put(key, value);
            }
        } catch (Exception e) {
            // JSONObject.put throws for a non-finite number. For example,
            // registerSuperProperty(ctx, "k", Double.NaN) leaves the stored object unchanged.
            return;
        }
        store(context).putJson(name, json);
    }

    public static void registerABTestProperty(Context context, JSONArray array) {
        // The array is stored as its JSON text; a null array stores null.
        core().systemParams.put("$ab_test", array == null ? null : array.toString());
    }

    public static void setLocation(double latitude, double longitude) {
        // Both coordinates are stored boxed as Double under their "$" keys.
        core().systemParams.put("$latitude", latitude);
        core().systemParams.put("$longitude", longitude);
    }

    public static void setSecret(Context context, String secret) {
        core().systemParams.put("secret", secret);
    }

    public static void skipMe(Context context, String packageName) {
        core().systemParams.put("skip_package", packageName);
    }

    /** The system fields sent with every upload. */
    public static JSONObject constructSystemParams(Context context) {
        // Starts from a copy of the core's systemParams. The fixed fields are put afterwards, so
        // they replace any same-named key: a "puid" entry in systemParams is overwritten by the
        // stored puid.
        JSONObject json = new JSONObject(core().systemParams);
        try {
            json.put("appkey", UMUtils.getAppkey(context));
            json.put("channel", UMUtils.getChannel(context));
            json.put("umid", UMUtils.getUMId(context));
            json.put("puid", UMUtils.getPuid(context));
            json.put("os", "Android");
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("device_model", Build.MODEL);
            // An exception from any put ends the filling early, and the object is still returned
            // with the fields added so far. A null context, for example, fails at getPackageName
            // at the latest.
            json.put("package_name", context.getPackageName());
        } catch (Exception e) {
        }
        return json;
    }

    // ---- views and exposure

    public static void setViewEventID(View view, String viewID) {
        // ClickTracker sends the event id set here instead of "$$_click" for clicks on this view.
        ElementInfoCache.getInstance().setEventId(view, viewID);
    }

    public static void setViewProperties(View view, JSONObject map) {
        // The JSON is flattened to a map that replaces any properties set earlier on this view.
        ElementInfoCache.getInstance().setProperties(view, map);
    }

    public static void ignoreView(View view) {
        ExposureController.getInstance().ignoreView(view);
    }

    public static void ignoreViewType(Class cls) {
        ExposureController.getInstance().ignoreViewType(cls);
    }

    public static void addExposureView(View view, QTExposureData data) {
        ExposureController.getInstance().addView(view, data);
    }

    public static void removeExposureView(View view, String tag) {
        ExposureController.getInstance().removeView(view, tag);
    }

    public static void setExposureConfig(QTExposureConfig config) {
        // The config is handed to ExposureController as its default config.
        ExposureController.getInstance().setDefaultConfig(config);
    }

    public static void enableExposureCollection() {
        ExposureController.getInstance().setEnabled(true);
    }

    public static void disableExposureCollection() {
        ExposureController.getInstance().setEnabled(false);
    }
}
