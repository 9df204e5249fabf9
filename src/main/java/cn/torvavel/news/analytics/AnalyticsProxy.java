/*
 * Reports content actions to the tracking SDK, using the core application instance as context.
 * postEvent builds a fresh map of id, mlfID, url, title and extra and leaves out nulls. track and
 * postActiveEvent pass straight through to it, so all three send under the caller's event name
 * with the same keys.
 */
package cn.torvavel.news.analytics;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.quick.qt.analytics.QtTrackAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 内容行为上报（进入、离开、点赞、播放、转发、活跃）：事件名与内容的 id、mlf_id、地址交给统计 SDK
 */
public class AnalyticsProxy {

    /** 页面或内容事件 */
    public static void postEvent(String event, String id, String mlfId, String url, String title, String extra) {
        Map<String, Object> map = new HashMap<>();
        putIfNotNull(map, "id", id);
        putIfNotNull(map, "mlfID", mlfId);
        putIfNotNull(map, "url", url);
        putIfNotNull(map, "title", title);
        putIfNotNull(map, "extra", extra);
        QtTrackAgent.onEventObject(XSBCoreApplication.getInstance(), event, map);
    }

    /** 用户操作（点赞、播放等）：同 postEvent */
    public static void track(String event, String id, String mlfId, String url, String title, String extra) {
        postEvent(event, id, mlfId, url, title, extra);
    }

    /** 应用活跃 */
    public static void postActiveEvent(String event, String id, String mlfId, String url, String title, String extra) {
        postEvent(event, id, mlfId, url, title, extra);
    }

    /**
     * Keeps null fields out of the map, so the SDK sees an absent key rather than a null value.
     */
    private static void putIfNotNull(Map<String, Object> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
