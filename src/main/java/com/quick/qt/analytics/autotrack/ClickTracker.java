/*
 * Turns clicks on views, dialog buttons, radio buttons and tabs into events. Each entry point
 * finds a view and calls trackViewOnClick. That method collects "$" fields into a JSONObject:
 * element class, selector, resource id, the hosting activity's page fields, fragment name,
 * content, type and position. It copies the "$" keys into a protocol object, converts them to a
 * map, and passes that to AnalyticsCore.onEvent as extra properties, with the activity's class as
 * page. The event id and properties come from ElementInfoCache when the app described the view.
 * Any exception is logged and that click is not recorded.
 */
package com.quick.qt.analytics.autotrack;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.google.android.material.tabs.TabLayout;
import com.quick.qt.analytics.AnalyticsCore;
import com.quick.qt.commonsdk.statistics.common.MLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Automatic click events: the app's click handlers call these, and each click is recorded as a
 * "$$_click" event (or the event id the app set on the view) with the element and page fields.
 */
public class ClickTracker {
    private static final String TAG = "ClickTracker";

    public static void trackViewOnClick(View view) {
        AnalyticsCore core = AnalyticsCore.getInstance();
        // A null view, for example a dialog with neither a button nor a window, or auto events
        // switched off means no event.
        if (view == null || !core.isAutoEventEnabled()) {
            return;
        }
        try {
            JSONObject extras = new JSONObject();
            // getCanonicalName is null for anonymous and local classes, and Android's
            // JSONObject.put with a null value removes the key, so such views have no
            // $element_class_name.
            extras.put("$element_class_name", view.getClass().getCanonicalName());
            extras.put("$element_selector", ViewUtils.getSelector(view));
            Activity activity = ViewUtils.findActivity(view.getContext(), view);
            String page = null;
            // Without an activity, the event has no page fields, no $element_id and a null page.
            if (activity != null) {
                AutoTrackHelper.putActivityInfo(AutoTrackHelper.getActivityInfo(activity), extras);
                page = activity.getClass().getName();
                if (view.getId() != View.NO_ID) {
                    try {
                        extras.put("$element_id", activity.getResources().getResourceEntryName(view.getId()));
                    } catch (Resources.NotFoundException ignored) {
                        // Ids generated at runtime have no resource entry name.
                    }
                }
            }
            String fragment = FragmentTracker.findFragmentName(view);
            if (fragment != null) {
                extras.put("$fragment_name", fragment);
            }
            ElementInfo info = ViewUtils.getElementInfo(view);
            // Null content or type is likewise left out of extras by put.
            extras.put("$element_content", info.getContent());
            extras.put("$element_type", info.getType());
            if (!TextUtils.isEmpty(info.getPosition())) {
                extras.put("$element_position", info.getPosition());
            }
            ElementInfo described = ElementInfoCache.getInstance().get(view);
            // For example, after setViewEventID(v, "buy") the event is "buy". A view that was
            // never described, or was given only properties, is sent as "$$_click".
            String eventId = described != null && !TextUtils.isEmpty(described.eventId) ? described.eventId : "$$_click";
            Map<String, Object> properties = described != null ? described.properties : null;
            JSONObject protocol = new JSONObject();
            // Every key put above starts with "$", so all of them reach the protocol map.
            transferProtocolKey(extras, protocol);
            Map<String, Object> values = new HashMap<>();
            ProtocolConverter.toMap(protocol, values);
            core.onEvent(view.getContext(), eventId, properties, -1L, values, page, null);
        } catch (Exception e) {
            MLog.e(TAG, "click not tracked", e);
        }
    }

    /** A dialog button click: the button's view when the dialog has one. */
    public static void trackDialog(DialogInterface dialog, int which) {
        View button = null;
        if (dialog instanceof AlertDialog) {
            // getButton returns null when which names a list item rather than a button, and the
            // code then falls back to the window's decor view.
            button = ((AlertDialog) dialog).getButton(which);
        } else if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            button = ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
        }
        if (button == null && dialog instanceof Dialog && ((Dialog) dialog).getWindow() != null) {
            button = ((Dialog) dialog).getWindow().getDecorView();
        }
        trackViewOnClick(button);
    }

    public static void trackRadioGroup(RadioGroup group, int checkedId) {
        if (group != null) {
            View checked = group.findViewById(checkedId);
            // When no child has the id, for example -1 after the check is cleared, the group
            // itself is reported.
            trackViewOnClick(checked != null ? checked : group);
        }
    }

    public static void trackTabLayoutSelected(Object listener, Object tab) {
        // Objects that are not TabLayout.Tab are ignored; the listener argument is not read.
        if (tab instanceof TabLayout.Tab) {
            trackViewOnClick(((TabLayout.Tab) tab).view);
        }
    }

    /** Copies the SDK's own fields (names starting with "$") of extras into protocol. */
    public static void transferProtocolKey(JSONObject extras, JSONObject protocol) {
        try {
            for (Iterator<String> it = extras.keys(); it.hasNext(); ) {
                String key = it.next();
                if (key.startsWith("$")) {
                    protocol.put(key, extras.get(key));
                }
            }
        } catch (JSONException e) {
            // A failure part way leaves the keys already copied in protocol.
            MLog.e(e);
        }
    }
}
