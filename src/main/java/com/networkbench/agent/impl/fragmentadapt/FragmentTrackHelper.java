/*
 * Static hooks called from fragment lifecycle events track visibility in a weak map from each
 * fragment to the time it became visible. show stores the start and sets the current fragment
 * name. hide removes the entry, records the visible span with Harvest, and clears the name if it
 * still matches this fragment's class.
 */
package com.networkbench.agent.impl.fragmentadapt;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestData;
import com.networkbench.agent.impl.harvest.ScreenNameManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Follows which fragment the user sees. A fragment becomes the current screen when its view is
 * created, or when it is shown again or made visible; when it is paused, hidden or made invisible,
 * the time it was seen is recorded.
 */
public class FragmentTrackHelper {
    /**
     * Weak keys let destroyed fragments drop out of the map even if hide was never called for
     * them.
     */
    private static final Map<Object, Long> shownAt = new WeakHashMap<>();

    public static void onFragmentViewCreated(Object fragment, View view, Bundle savedInstanceState) {
        if (isVisible(fragment)) {
            show(fragment);
        }
    }

    public static void trackFragmentPause(Object fragment) {
        hide(fragment);
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        if (isVisibleToUser) {
            show(fragment);
        } else {
            hide(fragment);
        }
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        if (hidden) {
            hide(fragment);
        } else {
            show(fragment);
        }
    }

    private static boolean isVisible(Object fragment) {
        if (fragment instanceof Fragment) {
            Fragment f = (Fragment) fragment;
            return !f.isHidden() && f.getUserVisibleHint();
        }
        if (fragment instanceof android.app.Fragment) {
            android.app.Fragment f = (android.app.Fragment) fragment;
            return !f.isHidden() && f.getUserVisibleHint();
        }
        // Objects that are neither kind of fragment count as visible whenever they are non-null.
        return fragment != null;
    }

    private static synchronized void show(Object fragment) {
        // A fragment already in the map is ignored, which keeps the earliest start. So view
        // creation followed by onHiddenChanged(false) records a single span.
        if (fragment != null && !shownAt.containsKey(fragment)) {
            shownAt.put(fragment, System.currentTimeMillis());
            ScreenNameManager.setCurrentFragmentName(fragment.getClass().getName());
        }
    }

    private static synchronized void hide(Object fragment) {
        Long since = fragment == null ? null : shownAt.remove(fragment);
        if (since != null) {
            // Example: shown at 10000 and hidden at 12500, the record has start 10000 and duration
            // 2500, under the class name plus #visible.
            Harvest.record(HarvestData.TYPE_FRAGMENT, fragment.getClass().getName() + "#visible", since,
                    System.currentTimeMillis() - since);
            if (fragment.getClass().getName().equals(ScreenNameManager.getCurrentFragmentName())) {
                ScreenNameManager.clearCurrentFragmentName();
            }
        }
    }
}
