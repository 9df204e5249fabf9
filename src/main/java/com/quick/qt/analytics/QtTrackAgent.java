package com.quick.qt.analytics;

import android.content.Context;
import android.view.View;

import com.quick.qt.analytics.exposure.QTExposureConfig;
import com.quick.qt.analytics.exposure.QTExposureData;
import com.quick.qt.analytics.login.IUserIdChangeListener;
import com.quick.qt.analytics.share.ShareManager;
import com.quick.qt.analytics.share.ShareResultHandler;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据收集模块的对外接口，各方法均转交给 {@link MobclickAgent} 或分享模块处理。
 */


public class QtTrackAgent {
    /**
     * 设置曝光控制数据。
     *
     * @param view
     * @param data
     */
    public static void addExposureView(View view, QTExposureData data) {
        // Every method in this class hands its arguments unchanged to a single call and adds no
        // checks of its own. Null or empty input is left to the callee.
        MobclickAgent.addExposureView(view, data);
    }


    /**
     * 注册 userId 变化监听器。
     *
     * @param listener
     */
    public static void addUserIdChangeListener(IUserIdChangeListener listener) {
        MobclickAgent.addUserIdChangeListener(listener);
    }

    /**
     * 清除本地存储的全局属性值。
     *
     * @param context
     */
    public static void clearGlobalProperties(Context context) {
        MobclickAgent.clearGlobalProperties(context);
    }

    /**
     * 通过此接口，你可以清除本地存储的通用属性值。
     *
     * @param context
     */
    public static void clearSuperProperties(Context context) {
        // Clears the super properties, which are a separate store from the global properties
        // cleared by clearGlobalProperties.
        MobclickAgent.clearSuperProperties(context);
    }

    /**
     * 获取上报数据使用的系统参数。
     *
     * @param context
     * @return 该方法返回结果类型是 org.json.JSONObject 。
     */
    public static JSONObject constructSystemParams(Context context) {
        return MobclickAgent.constructSystemParams(context);
    }

    /**
     * 关闭 Activity 页面统计的方法。
     */
    public static void disableActivityPageCollection() {
        // This call uses the fully qualified name, but it is the same MobclickAgent class used in
        // the other methods of this file.
        com.quick.qt.analytics.MobclickAgent.disableActivityPageCollection();
    }

    /**
     * 关闭 View 元素的曝光事件统计。
     */
    public static void disableExposureCollection() {
        MobclickAgent.disableExposureCollection();
    }

    /**
     * 禁用 SDK 服务。
     */
    public static void disableSDK() {
        MobclickAgent.disableSDK();
    }


    /**
     * 开启 Activity 页面统计的方法。
     */
    public static void enableActivityPageCollection() {
        com.quick.qt.analytics.MobclickAgent.enableActivityPageCollection();
    }

    /**
     * 开启 View 元素的曝光事件统计。
     */
    public static void enableExposureCollection() {
        MobclickAgent.enableExposureCollection();
    }

    /**
     * 开启或关闭 Fragment 页面统计的方法。
     *
     * @param enable 是否自动统计 Fragment 页面。
     */
    public static void enableFragmentPageCollection(boolean enable) {
        com.quick.qt.analytics.MobclickAgent.enableFragmentPageCollection(enable);
    }

    /**
     * 启用 SDK 服务。
     */
    public static void enableSDK() {
        MobclickAgent.enableSDK();
    }

    /**
     * 开启或关闭 URL Flat 模式。
     *
     * @param context
     * @param enable  是否启用 URL Flat。
     */
    public static void enableUrlFlat(Context context, boolean enable) {
        MobclickAgent.enableUrlFlat(context, enable);
    }

    /**
     * 结束事件计时。
     *
     * @param eventName
     * @see #eventTimerStart(Context, String)
     */
    public static void eventTimerEnd(String eventName) {
        // Ends the timer that was started under the same event name. The name must match the one
        // given to eventTimerStart.
        MobclickAgent.eventTimerEnd(eventName);
    }

    /**
     * 暂停事件计时。
     *
     * @param eventName
     * @see #eventTimerStart(Context, String)
     */
    public static void eventTimerPause(String eventName) {
        MobclickAgent.eventTimerPause(eventName);
    }

    /**
     * 恢复事件计时。
     *
     * @param eventName
     * @see #eventTimerStart(Context, String)
     */
    public static void eventTimerResume(String eventName) {
        MobclickAgent.eventTimerResume(eventName);
    }

    /**
     * 开始事件计时。
     *
     * @param context
     * @param id      事件名称。
     */
    public static String eventTimerStart(Context context, String id) {
        // Returns the String that MobclickAgent gives back unchanged; the start takes a Context,
        // but pause, resume and end take only the event name.
        return MobclickAgent.eventTimerStart(context, id);
    }

    /**
     * 获取统计核心对象，详情请查看 {@link AnalyticsCore}.
     */
    public static AnalyticsCore getAgent() {
        return MobclickAgent.getAgent();
    }

    /**
     * 获取已注册的全局属性。
     */
    public static String getGlobalProperties(Context context) {
        // Returns all global properties as one String. getGlobalProperty returns a single Object.
        return MobclickAgent.getGlobalProperties(context);
    }

    /**
     * 获取已注册的一个指定的全局属性。
     *
     * @param key 属性名字。
     */
    public static Object getGlobalProperty(Context context, String key) {
        return MobclickAgent.getGlobalProperty(context, key);
    }

    /**
     * 获取引用分享参数。
     *
     * @param context
     */
    public static Map<String, String> getRefShareParams(Context context) {
        // Reads through ShareManager rather than MobclickAgent. This may not match what
        // RefParamCache holds.
        return ShareManager.getShareParams(context);
    }

    /**
     * 获取已注册的通用属性。
     */
    public static String getSuperProperties(Context context) {
        return MobclickAgent.getSuperProperties(context);
    }


    /**
     * 获取已注册的一个指定的通用属性。
     *
     * @param context
     * @param key 属性名字。
     */
    public static Object getSuperProperty(Context context, String key) {
        return MobclickAgent.getSuperProperty(context, key);
    }

    /**
     * 设置曝光忽略的元素。
     *
     * @param view
     */
    public static void ignoreView(View view) {
        MobclickAgent.ignoreView(view);
    }

    /**
     * 设置曝光忽略的 view 类。
     *
     * @param cls
     */
    public static void ignoreViewType(Class cls){
        MobclickAgent.ignoreViewType(cls);
    }

    /**
     * 上报自动采集的事件。
     */
    public static void onAutoEvent(Context context, String eventId, Map<String, Object> properties,
            Map<String, Object> extraProperties) {
        MobclickAgent.onAutoEvent(context, eventId, properties, extraProperties);
    }

    /**
     * 上报自定义事件。
     */
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * Same as onEvent(Context, String), with a label passed along as well.
     */
    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    /**
     * String-valued attributes go here; onEventObject takes Object values.
     */
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    /**
     * 上报带属性的自定义事件。
     */
    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        MobclickAgent.onEventObject(context, eventId, map);
    }

    /**
     * Same as the three-argument onEventObject, with an extra String passed through.
     */
    public static void onEventObject(Context context, String eventId, Map<String, Object> map, String extra) {
        MobclickAgent.onEventObject(context, eventId, map, extra);
    }

    /**
     * Forwards the process-exit notice as is.
     */
    public static void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    /**
     * 结束自定义页面的统计。
     */
    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * 开始自定义页面的统计。
     */
    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * Pair with onResume on the same Context.
     */
    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * 用户登录。
     */
    public static void onProfileSignIn(String userId) {
        MobclickAgent.onProfileSignIn(userId);
    }

    /**
     * Same as the one-argument sign-in, with the provider passed along.
     */
    public static void onProfileSignIn(String provider, String userId) {
        MobclickAgent.onProfileSignIn(provider, userId);
    }

    /**
     * 用户登出。
     */
    public static void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    /**
     * Pair with onPause on the same Context.
     */
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    /**
     * 注册 AB 测试属性。
     */
    public static void registerABTestProperty(Context context, JSONArray array) {
        MobclickAgent.registerABTestProperty(context, array);
    }

    /**
     * 设置全埋点事件采集的开关。
     */
    public static void setAutoEventEnabled(boolean enabled) {
        MobclickAgent.setAutoEventEnabled(enabled);
    }

    /**
     * 设置事件计时为后台状态。
     */
    public static void setEventTimerToBackground() {
        // Passes 1 to mark the timer state as background; 0 (below) marks foreground. The shown
        // code uses only these two values.
        MobclickAgent.setBackgroundEventTimeState(1);
    }

    /**
     * 设置事件计时为前台状态。
     */
    public static void setEventTimerToForeground() {
        // 0 is the foreground value paired with the 1 used for background above.
        MobclickAgent.setBackgroundEventTimeState(0);
    }

    /**
     * @param config
     */
    public static void setExposureConfig(QTExposureConfig config) {
        MobclickAgent.setExposureConfig(config);
    }

    /**
     * 设置位置信息。
     *
     * @param latitude  纬度。
     * @param longitude 经度。
     */
    public static void setLocation(double latitude, double longitude) {
        MobclickAgent.setLocation(latitude, longitude);
    }

    /**
     * 设置页面统计采集模式。
     *
     * @param mode
     */
    public static void setPageCollectionMode(MobclickAgent.PageMode mode) {
        MobclickAgent.setPageCollectionMode(mode);
    }


    /**
     * 设置某个自定义页面的属性。
     *
     * @param eventId
     * @param value
     */
    public static void setPageProperty(Context context, String eventId, Map<String, Object> value) {
        MobclickAgent.setPageProperty(context, eventId, value);
    }

    /**
     * 配置 Secret Key。
     *
     * @param context
     * @param secret  设置的 Secret Key。
     */
    public static void setSecret(Context context, String secret) {
        // The secret is passed through as is; nothing is checked here.
        MobclickAgent.setSecret(context, secret);
    }

    /**
     * 设置计时时间的事件额外参数。
     *
     * @param eventName 事件名称。
     * @param map       参数，与{@link #onEventObject(Context context, String eventId, Map map)} 相同。
     */
    public static void setTimerProperties(String eventName, Map<String, Object> map) {
        MobclickAgent.setTimerProperties(eventName, map);
    }


    /**
     * 为 View 设置事件 ID。
     */
    public static void setViewEventID(View view, String viewID) {
        MobclickAgent.setViewEventID(view, viewID);
    }

    /**
     * 针对元素(View)设置其触发的事件参数。
     *
     * @param view 需要设置的元素。
     * @param map  事件参数。
     */
    public static void setViewProperties(View view, JSONObject map) {
        MobclickAgent.setViewProperties(view, map);
    }


    /**
     * 设置需要屏蔽的包名。
     *
     * @param context
     * @param packageName 包名。
     */
    public static void skipMe(Context context, String packageName) {
        MobclickAgent.skipMe(context, packageName);
    }

    /**
     * 设置全局动态属性。
     *
     * @param context
     * @param map     全局属性，key 为属性名，value 是属性的值。
     */
    public static void registerGlobalProperties(Context context, Map<String, Object> map) {
        MobclickAgent.registerGlobalProperties(context, map);
    }


    /**
     * 注册 App 通用属性。
     *
     * @param context
     * @param key     属性名字
     * @param value   属性的值。
     */
    public static void registerSuperProperty(Context context, String key, Object value) {
        MobclickAgent.registerSuperProperty(context, key, value);
    }

    /**
     * 注销一个全局属性。
     */
    public static void unregisterGlobalProperty(Context context, String key) {
        MobclickAgent.unregisterGlobalProperty(context, key);
    }

    /**
     * 注销一个通用属性。
     */
    public static void unregisterSuperProperty(Context context, String key) {
        MobclickAgent.unregisterSuperProperty(context, key);
    }

    /**
     * 关闭曝光 view。
     *
     * @param view
     * @param tag
     */
    public static void removeExposureView(View view, String tag) {
        MobclickAgent.removeExposureView(view, tag);
    }

    /**
     * 上报开发者主动捕获的异常信息。
     *
     * @param context
     * @param error   错误异常原因
     */
    public static void reportError(Context context, Throwable error) {
        MobclickAgent.reportError(context, error);
    }

    /**
     * 上报错误信息。
     *
     * @param context
     * @param token   错误信息。
     */
    public static void reportError(Context context, String token) {
        MobclickAgent.reportError(context, token);
    }

    /**
     * 上报用户信息。
     *
     * @param context
     * @param source1
     * @param source2
     */
    public static void reportUserInfo(Context context, String source1,
            String source2) {
        // Both source strings go through in order; swapping them changes what is reported.
        MobclickAgent.reportUserInfo(context, source1, source2);
    }

    /**
     * 请求分享参数，结果通过 handler 回调。
     *
     * @param context
     * @param eventId
     * @param links   分享参数。
     * @param code
     * @param handler
     */
    public static void requestShareParams(Context context, String eventId,
            Map<String, String> links, int code, ShareResultHandler handler) {
        // Share requests go to ShareManager and not to MobclickAgent. The result comes back on the
        // handler, not as a return value.
        ShareManager.share(context, eventId, links, code, handler);
    }

}
