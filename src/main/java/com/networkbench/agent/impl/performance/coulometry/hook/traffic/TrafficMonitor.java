/*
 * Picks a traffic source by platform level: NetworkStatsManager queries from API 28 and the
 * statistics file below that. It exposes snapshot and increment on that source.
 */
package com.networkbench.agent.impl.performance.coulometry.hook.traffic;

import android.content.Context;
import android.os.Build;

import com.networkbench.agent.impl.performance.coulometry.source.HookConfig;
import com.networkbench.agent.impl.util.SafeRunnable;
import com.networkbench.agent.impl.util.executor.AgentExecutor;

public class TrafficMonitor {
    TrafficSource source;

    public TrafficMonitor(Context ctx, HookConfig hookConfig) {

        if (Build.VERSION.SDK_INT >= 28) {
            source = new TrafficStatsSource();
        } else {
            source = new LegacyTrafficSource();
        }
    }


    public void snapshot() {

        if(source != null) {
            // The baseline is stored asynchronously on the agent executor, so a getIncrement
            // called right afterwards may run before it lands.
            AgentExecutor.getInstance().execute(new SafeRunnable() {
                @Override
                public void tryCatchRun() {
                    source.snapshot();
                }
            });
        }
    }

    public long getIncrement() {
        // Runs on the caller's thread and shares the source's baseline with the queued snapshot.
        return source.getIncrement();
    }

}
