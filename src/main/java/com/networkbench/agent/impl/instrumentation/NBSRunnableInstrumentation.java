/*
 * Keeps a per-thread stack of start times: preRunMethod pushes one and sufRunMethod pops the
 * latest, so nested runs pair correctly. The popped start is recorded under TYPE_METHOD only when
 * reflection finds an action name in the Runnable.
 */
package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestData;

import java.util.ArrayDeque;

/**
 * Called at the start and end of an instrumented Runnable's run(). When the Runnable was made while
 * a user action was handled (its nbsHandler field says which), its run is recorded as that action's
 * asynchronous work.
 */
public class NBSRunnableInstrumentation {
    private static final ThreadLocal<ArrayDeque<long[]>> starts = new ThreadLocal<ArrayDeque<long[]>>() {
        @Override
        protected ArrayDeque<long[]> initialValue() {
            return new ArrayDeque<>();
        }
    };

    public static void preRunMethod(Object runnable) {
        starts.get().push(new long[]{System.currentTimeMillis(), System.nanoTime()});
    }

    public static void sufRunMethod(Object runnable) {
        // Pops before the null check, so the stack stays balanced even for a null runnable.
        long[] start = starts.get().poll();
        if (start == null || runnable == null) {
            return;
        }
        String action = actionOf(runnable);
        if (action != null) {
            // An action named "click#Main#Button" and a Runnable class Task give
            // "click#Main#Button#Task.run".
            Harvest.record(HarvestData.TYPE_METHOD, action + "#" + runnable.getClass().getName() + ".run", start[0],
                    (System.nanoTime() - start[1]) / 1000000L);
        }
    }

    private static String actionOf(Object runnable) {
        try {
            // getField finds only public fields; any failure, a missing field included, yields
            // null and skips recording.
            Object inspect = runnable.getClass().getField("nbsHandler").get(runnable);
            return inspect instanceof NBSRunnableInspect ? ((NBSRunnableInspect) inspect).actionName : null;
        } catch (Exception e) {
            return null;
        }
    }
}
