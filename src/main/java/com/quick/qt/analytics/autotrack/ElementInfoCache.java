/*
 * Keeps one ElementInfo per described view in a singleton. Weak keys let an entry go once its view
 * is garbage collected. Each setter creates the entry on first use and then sets one field. Every
 * access is synchronized on the instance because WeakHashMap is not thread-safe.
 */
package com.quick.qt.analytics.autotrack;

import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * The elements the app described (setViewEventID, setViewProperties), kept while their views live.
 */
public class ElementInfoCache {
    private static final ElementInfoCache INSTANCE = new ElementInfoCache();
    private final Map<View, ElementInfo> cache = new WeakHashMap<>();

    public static ElementInfoCache getInstance() {
        return INSTANCE;
    }

    /** Null for a view the app did not describe. */
    public synchronized ElementInfo get(View view) {
        return view == null ? null : cache.get(view);
    }

    /**
     * Called only from synchronized methods. The element's path, position, content and type are
     * taken when the view is first described and are not refreshed later.
     */
    private ElementInfo obtain(View view) {
        ElementInfo info = cache.get(view);
        if (info == null) {
            info = ViewUtils.getElementInfo(view);
            cache.put(view, info);
        }
        return info;
    }

    public synchronized void setEventId(View view, String eventId) {
        if (view != null) {
            obtain(view).eventId = eventId;
        }
    }

    public synchronized void setProperties(View view, JSONObject properties) {
        if (view != null) {
            Map<String, Object> map = new HashMap<>();
            // The new map replaces all properties set earlier on this view.
            ProtocolConverter.toMap(properties, map);
            obtain(view).properties = map;
        }
    }
}
