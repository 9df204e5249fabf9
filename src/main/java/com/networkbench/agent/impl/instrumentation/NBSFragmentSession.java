/*
 * Pairs each begin with its end through a map keyed by fragment class, phase and the instance's
 * identity hash, which stores the wall-clock and nano start times. end removes the entry and
 * records the elapsed milliseconds under TYPE_FRAGMENT.
 */
package com.networkbench.agent.impl.instrumentation;

import android.view.ViewGroup;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestData;

import java.util.HashMap;
import java.util.Map;

/**
 * Called around a fragment's onCreateView, onStart and onResume: each is recorded as a fragment
 * timing. Fragments call these on the main thread.
 */
public class NBSFragmentSession {
    /**
     * Unsynchronized, so every call must come from one thread, as the main-thread lifecycle calls
     * do.
     */
    private static final Map<String, long[]> begun = new HashMap<>();

    public static void fragmentOnCreateViewBegin(Object fragment, ViewGroup container) {
        begin(fragment, "onCreateView");
    }

    public static void fragmentOnCreateViewEnd(Object fragment) {
        end(fragment, "onCreateView");
    }

    public static void fragmentStartBegin(Object fragment) {
        begin(fragment, "onStart");
    }

    public static void fragmentStartEnd(Object fragment) {
        end(fragment, "onStart");
    }

    public static void fragmentResumeBegin(Object fragment) {
        begin(fragment, "onResume");
    }

    public static void fragmentResumeEnd(Object fragment) {
        end(fragment, "onResume");
    }

    private static String key(Object fragment, String phase) {
        return fragment.getClass().getName() + "#" + phase;
    }

    private static void begin(Object fragment, String phase) {
        if (fragment != null) {
            // The identity hash keeps two live instances of one class apart; a second begin for
            // the same instance and phase overwrites the first start.
            begun.put(key(fragment, phase) + "@" + System.identityHashCode(fragment),
                    new long[]{System.currentTimeMillis(), System.nanoTime()});
        }
    }

    private static void end(Object fragment, String phase) {
        if (fragment == null) {
            return;
        }
        // The recorded name drops the identity part, for example the class name plus "#onResume",
        // so instances of one class share a name; an end with no matching begin records nothing.
        long[] start = begun.remove(key(fragment, phase) + "@" + System.identityHashCode(fragment));
        if (start != null) {
            Harvest.record(HarvestData.TYPE_FRAGMENT, key(fragment, phase), start[0], (System.nanoTime() - start[1]) / 1000000L);
        }
    }
}
