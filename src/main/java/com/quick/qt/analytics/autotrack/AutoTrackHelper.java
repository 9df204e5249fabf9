/*
 * Builds the JSON fields that automatic click events carry. It gives the page fields of an
 * activity, copies one JSON object's keys into another, records the click listener's class name,
 * and reads a view's click listener by reflection.
 */
package com.quick.qt.analytics.autotrack;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoTrackHelper {
    /**
     * The click listener set on the view (read from the view's listener info), or null.
     */
    public static Object findListener(View view, Activity activity) {
        try {
            // Reflection reaches View's non-public listener info and its mOnClickListener field.
            // Catching Throwable means any failure gives null: a missing method or field, an
            // error, or info being null. The activity argument is not read.
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object info = getListenerInfo.invoke(view);
            Field field = info.getClass().getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            return field.get(info);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The page fields of an activity: $screen_name and $url (its class), $title and
     * $ref_screen_name (the page seen before).
     */
    public static JSONObject getActivityInfo(Activity activity) {
        JSONObject info = new JSONObject();
        try {
            // The screen name and the url are both the activity's full class name.
            info.put("$screen_name", activity.getClass().getName());
            info.put("$url", activity.getClass().getName());
            // A null title becomes "" so the key is always present.
            info.put("$title", activity.getTitle() == null ? "" : activity.getTitle().toString());
            info.put("$ref_screen_name", PageTracker.getReferUrl());
        } catch (JSONException e) {
        }
        return info;
    }

    public static void putActivityInfo(JSONObject info, JSONObject extras) throws JSONException {
        // Every key is copied, replacing a same-named key already in extras.
        for (Iterator<String> it = info.keys(); it.hasNext(); ) {
            String key = it.next();
            extras.put(key, info.get(key));
        }
    }

    public static void putListenerInfo(JSONObject extras, Object listener, Activity activity) throws JSONException {
        // Only the listener's class name is recorded; the activity is not read.
        extras.put("$listener_class_name", listener.getClass().getName());
    }
}
