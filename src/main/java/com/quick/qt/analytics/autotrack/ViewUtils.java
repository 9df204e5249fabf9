/*
 * Describes a view for event records: a path selector from the root, its position inside a list,
 * its visible text and its class name, packed into an ElementInfo. It also finds the Activity
 * behind a context, falling back to the context of the view's root.
 */
package com.quick.qt.analytics.autotrack;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewUtils {
    /**
     * The view's path from its root, each step the class name and the index among its siblings,
     * for example "DecorView[0]/LinearLayout[0]/Button[2]".
     */
    public static String getSelector(View view) {
        StringBuilder sb = new StringBuilder();
        View v = view;
        while (v != null) {
            ViewParent parent = v.getParent();
            // A view whose parent is not a ViewGroup, such as the hierarchy root, gets index 0.
            int index = parent instanceof ViewGroup ? ((ViewGroup) parent).indexOfChild(v) : 0;
            sb.insert(0, "/" + v.getClass().getSimpleName() + "[" + index + "]");
            // The walk stops at the first parent that is not a View, so the path begins at the
            // root of the view hierarchy.
            v = parent instanceof View ? (View) parent : null;
        }
        // Drops the leading slash of the first step; a null view gives an empty string.
        return sb.length() > 0 ? sb.substring(1) : "";
    }

    /**
     * Unwraps ContextWrapper layers looking for an Activity. If none is found and the view's root
     * has a different context, it retries once with that context and no view, so the recursion
     * goes at most one level deep.
     */
    public static Activity findActivity(Context context, View view) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (view != null && view.getRootView().getContext() != context) {
            return findActivity(view.getRootView().getContext(), null);
        }
        return null;
    }

    /** The position of the list item that holds the view, or "" outside a list. */
    static String getPosition(View view) {
        View child = view;
        ViewParent parent = view.getParent();
        // Climbs through the ancestors so a view nested inside an item row still reports the row's
        // position; the first RecyclerView or AdapterView met decides, and child is always the
        // direct child of parent at that point.
        while (parent instanceof View) {
            try {
                if (parent instanceof RecyclerView) {
                    // A child with no adapter position gives "-1".
                    return String.valueOf(((RecyclerView) parent).getChildAdapterPosition(child));
                }
                if (parent instanceof AdapterView) {
                    return String.valueOf(((AdapterView<?>) parent).getPositionForView(child));
                }
            } catch (Throwable e) {
                // Any failure in the list lookups gives an empty position instead of propagating.
                return "";
            }
            child = (View) parent;
            parent = parent.getParent();
        }
        return "";
    }

    public static ElementInfo getElementInfo(View view) {
        String content = "";
        // A TextView's text wins over the content description; a TextView whose text is null falls
        // back to its description.
        if (view instanceof TextView && ((TextView) view).getText() != null) {
            content = ((TextView) view).getText().toString();
        } else if (view.getContentDescription() != null) {
            content = view.getContentDescription().toString();
        }
        return new ElementInfo(getSelector(view), getPosition(view), content, view.getClass().getSimpleName());
    }
}
