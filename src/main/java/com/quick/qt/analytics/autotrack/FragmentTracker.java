/*
 * Tracks fragment pages and which fragment holds a view. ROOT_VIEWS maps each fragment's root view
 * to its class name, and findFragmentName walks up from a clicked view to find it. SHOWN holds the
 * fragments currently reported as started. Every lifecycle callback works out whether its fragment
 * is visible, and update acts only on a change, so each onPageStart gets at most one onPageEnd.
 * Both stores have weak keys and are wrapped for concurrent use.
 */
package com.quick.qt.analytics.autotrack;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import com.quick.qt.analytics.AnalyticsCore;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Fragment pages: the app's fragments call these from their lifecycle, and while fragment page
 * collection is on, a fragment is a page from the time it is resumed and visible until it is
 * paused or hidden.
 */
public class FragmentTracker {
    private static final Map<View, String> ROOT_VIEWS = Collections.synchronizedMap(new WeakHashMap<View, String>());
    private static final Set<Object> SHOWN = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

    public static void onFragmentViewCreated(Object fragment, View view, Bundle savedInstanceState) {
        if (fragment != null && view != null) {
            ROOT_VIEWS.put(view, fragment.getClass().getName());
        }
    }

    /** The fragment whose view holds the given view, or null. */
    static String findFragmentName(View view) {
        // The walk goes up from the view itself, so with nested fragments the innermost one whose
        // root is on the path wins.
        View v = view;
        while (v != null) {
            String name = ROOT_VIEWS.get(v);
            if (name != null) {
                return name;
            }
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    /** Not hidden and visible to the user; resumed too when asked (not yet so inside onResume). */
    private static boolean isVisible(Object fragment, boolean resumed) {
        if (!(fragment instanceof Fragment)) {
            return false;
        }
        Fragment f = (Fragment) fragment;
        // For example, a resumed fragment that is hidden via onHiddenChanged(true) is not visible.
        // Inside onResume, resumed is false, so only the hidden state and the visible hint count.
        return (!resumed || f.isResumed()) && !f.isHidden() && f.getUserVisibleHint();
    }

    private static void update(Object fragment, boolean visible) {
        // While fragment collection is off, nothing is added to or removed from SHOWN.
        if (fragment == null || !AnalyticsCore.getInstance().isFragmentPageCollection()) {
            return;
        }
        String name = fragment.getClass().getName();
        // add and remove return whether SHOWN changed. A resume followed by
        // setUserVisibleHint(true) therefore starts the page once, and a pause after a hide ends
        // it once.
        if (visible && SHOWN.add(fragment)) {
            PageTracker.onPageStart(name);
        } else if (!visible && SHOWN.remove(fragment)) {
            PageTracker.onPageEnd(name);
        }
    }

    public static void trackFragmentResume(Object fragment) {
        // isResumed is not yet true during onResume, so it is not required here.
        update(fragment, isVisible(fragment, false));
    }

    public static void trackFragmentPause(Object fragment) {
        update(fragment, false);
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        // The hint alone is not enough: the fragment must also be resumed and not hidden.
        update(fragment, isVisibleToUser && isVisible(fragment, true));
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        update(fragment, !hidden && isVisible(fragment, true));
    }
}
