/*
 * Decides whether a CPU speed reading counts as high, gated by a throttle that allows at most one
 * sampling window every five seconds. A single instance is created lazily under a class lock. It
 * builds a collector and a throttle from the application context and a configuration that falls
 * back to the default. isHighCpuSpeed asks the throttle first, so each call can use up the current
 * window even when the answer is false; only then is the speed compared with the configured
 * threshold.
 */
package com.networkbench.agent.impl.performance.cpu.monitor;

import android.content.Context;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.performance.cpu.api.AssistStat;
import com.networkbench.agent.impl.performance.cpu.config.CpuSampleConfig;
import com.networkbench.agent.impl.performance.cpu.data.CpuData;
import com.networkbench.agent.impl.performance.cpu.data.CpuStat;

public class AssistStatMonitor implements AssistStat {
    private static AssistStatMonitor instance;
    private Context appContext;
    private CpuSampleConfig config;
    private CpuStatCollector collector;
    private SampleThrottle throttle;

    /**
     * The first caller's context is the one kept, because the instance is never replaced once it
     * is created.
     */
    public static synchronized AssistStatMonitor getInstance(final Context context) {
        if (instance == null) {
            instance = new AssistStatMonitor(context);
        }
        return instance;
    }


    private AssistStatMonitor(final Context context) {
        this(context, CpuSampleConfig.DEFAULT);
    }

    private AssistStatMonitor(final Context context, final CpuSampleConfig config) {
        // Storing the application context rather than the passed one keeps a short-lived context,
        // such as an activity, from being held by the singleton.
        this.appContext = context.getApplicationContext();
        this.config = config == null ? CpuSampleConfig.DEFAULT : config;
        this.collector = new CpuStatCollector(appContext, this);
        this.throttle = new SampleThrottle(this);
    }

    @Override
    public final AssistStat start() {
        AgentLogger.debug("AssistStatImp start");
        this.collector.start();
        return this;
    }

    @Override
    public final void stop() {
        AgentLogger.debug("AssistStatImp stop");
    }

    @Override
    public final CpuStat getCpuStat() {
        return null;
    }

    @Override
    public final CpuSampleConfig getConfig() {
        return config;
    }

    @Override
    public final boolean isHighCpuSpeed(float cpuSpeed) {
        boolean shouldSample = this.shouldSample();
        //满足采样条件
        if (!shouldSample) {
            AgentLogger.debug("isAbnormalProcess false, cpuSpeed " + cpuSpeed + ", not sample environment");
            return false;
        }

        // The comparison is inclusive: with a threshold of 0.8, a speed of 0.8 returns true and
        // 0.79 returns false.
        return cpuSpeed >= this.config.highSpeedThreshold;
    }

    @Override
    public final boolean shouldSample() {
        return this.throttle.shouldSample();
    }

    @Override
    public final CpuData newCpuData() {
        return new CpuData();
    }
}
