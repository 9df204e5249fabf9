/*
 * Coordinates an idle state and a thread-detection state supplied by the owner. start marks the
 * machine running and enters idle, and the switch methods enter the idle or detect state object. A
 * state is entered only while the machine is both running and enabled, and entering never calls
 * onExit on the previous state; stop(true) exits both states. The synchronized switch methods are
 * also called from the states' own scheduled tasks.
 */
package com.networkbench.agent.impl.performance.detect.machine;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.performance.cpu.api.CpuExceptionListener;
import com.networkbench.agent.impl.performance.cpu.api.CpuState;
import com.networkbench.agent.impl.performance.config.CpuConfig;

public class CpuExceptionStateMachine {

    public CpuState detectState;
    public CpuState idleState;
    public CpuExceptionListener listener;
    /**
     * Defaults to false, so start and every switch do nothing until the owner sets it.
     */
    public boolean enabled = false;
    private CpuConfig config;
    private CpuState currentState;
    private String reason;
    private boolean running = false;

    public void start(String reason) {
        this.reason = reason;
        AgentLogger.debug("CpuExceptionStateMachineonStart" + reason);
        this.running = true;
        switchToIdleState();
    }

    /**
     * The idle state's periodic task calls this, so the current state is set back to idle even
     * while detection is still sampling.
     */
    public final synchronized void switchToIdleState() {
        switchState(this.idleState);
    }

    private void switchState(CpuState state) {
        if (!this.running) {
            return;
        }
        if (!this.enabled) {
            return;
        }
        this.currentState = state;
        state.onEnter(this.config, reason);
    }

    /**
     * The config is stored even when no state has been entered yet, so the first later entry
     * passes it on.
     */
    public final synchronized void updateConfig(CpuConfig cpuConfig) {
        this.config = cpuConfig;
        if (this.currentState == null){
            AgentLogger.debug("CpuExceptionStateMachine updateConfig + this.currentState == null");
            return;
        }
        // Re-enters the current state, which reads the new config; a stopped machine stays stopped.
        switchState(this.currentState);
        AgentLogger.debug("CpuExceptionStateMachine updateConfig");

    }

    public final synchronized void stop(boolean stopNow) {
        if (!this.running) {
            return;
        }
        // stop(false) changes nothing; stop(true) cancels both states' tasks and clears running,
        // but currentState is kept.
        if (stopNow) {
            this.idleState.onExit();
            this.detectState.onExit();
            this.running = false;
        }
    }

    public final synchronized void switchToDetectState() {
        switchState(this.detectState);
    }

    /**
     * Sets the state directly, skipping the running and enabled checks and onEnter.
     */
    public void setCurrentState(CpuState state) {
        this.currentState = state;
    }

}
