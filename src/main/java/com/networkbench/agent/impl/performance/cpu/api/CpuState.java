/*
 * Each state reports its type, is entered with the CPU config and a reason text, and is left
 * through onExit.
 */
package com.networkbench.agent.impl.performance.cpu.api;

import com.networkbench.agent.impl.performance.config.CpuConfig;
import com.networkbench.agent.impl.performance.cpu.detect.machine.CpuStateType;

/**
 * A state of the CPU exception state machine.
 */
public interface CpuState {
    CpuStateType getStateType();

    void onEnter(CpuConfig cpuConfig, String reason);

    void onExit();
}
