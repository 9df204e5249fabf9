/*
 * Holds the process-wide CPU recorder and provider in a holder-class singleton, and builds the
 * recorder around an AssistStat monitor created from the agent's context. If creating that monitor
 * throws, the error is swallowed and the recorder gets a null monitor. Its public fields are
 * shared with other classes; CpuDataCollector, for example, reads cpuRecorder.
 */
package com.networkbench.agent.impl.performance.cpu.monitor;

import com.networkbench.agent.impl.performance.cpu.CpuModuleWrapper;
import com.networkbench.agent.impl.performance.cpu.api.CpuProvider;
import com.networkbench.agent.impl.performance.cpu.collector.CpuRecorder;
import com.networkbench.agent.impl.util.AgentConfig;

import java.util.concurrent.atomic.AtomicBoolean;

public class CpuMonitor {
    /**
     * Starts false; nothing in this class changes it.
     */
    public AtomicBoolean running = new AtomicBoolean(false);
    public CpuRecorder cpuRecorder;
    public CpuProvider cpuProvider;
    private AssistStatMonitor assistMonitor;

    public static final class CpuMonitorHolder {
        private static final CpuMonitor instance = new CpuMonitor();

        public static CpuMonitor getInstance() {
            return CpuMonitorHolder.instance;
        }
    }

    private CpuMonitor() {
        cpuProvider = CpuModuleWrapper.getInstance().getCpuProvider();
        try {
            assistMonitor = AssistStatFactory.create(AgentConfig.getInstance().getContext());
        } catch (Throwable throwable) {
        }
        this.cpuRecorder = new CpuRecorder(assistMonitor);
    }

    public final boolean isEnabled() {
        return true;
    }

}
