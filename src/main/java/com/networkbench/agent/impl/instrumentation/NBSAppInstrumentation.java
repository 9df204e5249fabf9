/*
 * Times activity lifecycle phases through one shared begin/end slot: begin stores the phase name
 * and start times and makes the activity the current screen in ScreenNameManager, and end records
 * the phase under TYPE_PAGE and clears the slot. Separately, resumedAt maps each resumed activity
 * to a start time that activityStop turns into a visible-time record.
 */
package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestData;
import com.networkbench.agent.impl.harvest.ScreenNameManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Called around an activity's onCreate, onRestart, onStart and onResume, and from its onStop.
 * Each phase is recorded as a page timing; the time from the end of onResume to onStop is recorded
 * as the page's visible time. Activities call these on the main thread.
 */
public class NBSAppInstrumentation {
    /**
     * Only one phase is open at a time; a begin before the previous end replaces it, so the
     * earlier phase is never recorded.
     */
    private static String phaseName;
    private static long phaseStart;
    private static long phaseStartNanos;
    /**
     * Weak keys let a collected activity drop out even if its stop was never reported.
     */
    private static final Map<Object, Long> resumedAt = new WeakHashMap<>();

    public static void activityCreateBeginIns(Object activity) {
        begin(activity, "onCreate");
    }

    public static void activityCreateEndIns() {
        end();
    }

    public static void activityRestartBeginIns(Object activity) {
        begin(activity, "onRestart");
    }

    public static void activityRestartEndIns() {
        end();
    }

    public static void activityStartBeginIns(Object activity) {
        begin(activity, "onStart");
    }

    public static void activityStartEndIns() {
        end();
    }

    public static void activityResumeBeginIns(Object activity) {
        begin(activity, "onResume");
        // Visible time is counted from this call, at the start of onResume.
        resumedAt.put(activity, System.currentTimeMillis());
    }

    public static void activityResumeEndIns() {
        end();
    }

    public static void activityStop(Object activity) {
        // remove rather than get, so a second stop without a new resume records nothing; resumed
        // at 1000 and stopped at 6000 gives the class name plus "#visible" lasting 5000 ms.
        Long since = resumedAt.remove(activity);
        if (since != null) {
            Harvest.record(HarvestData.TYPE_PAGE, activity.getClass().getName() + "#visible", since,
                    System.currentTimeMillis() - since);
        }
    }

    private static void begin(Object activity, String phase) {
        String name = activity.getClass().getName();
        ScreenNameManager.setCurrentActivityName(name);
        phaseName = name + "#" + phase;
        phaseStart = System.currentTimeMillis();
        phaseStartNanos = System.nanoTime();
    }

    private static void end() {
        // A null name means no open phase, so an end without a begin records nothing.
        if (phaseName != null) {
            Harvest.record(HarvestData.TYPE_PAGE, phaseName, phaseStart, (System.nanoTime() - phaseStartNanos) / 1000000L);
            phaseName = null;
        }
    }
}
