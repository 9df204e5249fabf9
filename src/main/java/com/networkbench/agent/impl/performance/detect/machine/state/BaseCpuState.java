/*
 * Shared base for the CPU states. It keeps the owning machine so that scheduled tasks can call
 * back into it, and a started flag that subclasses use to run onEnter's setup only once until
 * onExit.
 */
package com.networkbench.agent.impl.performance.detect.machine.state;

import com.networkbench.agent.impl.performance.cpu.api.CpuState;
import com.networkbench.agent.impl.performance.config.CpuConfig;
import com.networkbench.agent.impl.performance.detect.machine.CpuExceptionStateMachine;

public abstract class BaseCpuState implements CpuState {

    public CpuExceptionStateMachine machine;
    public boolean started = false;

    public BaseCpuState(CpuExceptionStateMachine cpuExceptionStateMachine) {
        this.machine=cpuExceptionStateMachine;
    }

    @Override
    public void onEnter(CpuConfig cpuConfig, String reason) {
    }

    public final void recordReason(String reason) {

    }

    @Override
    public void onExit() {
    }

}
