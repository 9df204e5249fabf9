/*
 * Connects CPU provider events to a CPU exception state machine that moves between an idle state
 * and a thread detection state. The constructor wires both states into the machine, starts it idle
 * and attaches an AssistStat monitor, but only while the machine is not yet marked initialized. It
 * then registers itself with the module's provider as a listener. Activity starts, active-flag
 * changes and configuration updates are each passed on to the state machine.
 */
package com.networkbench.agent.impl.performance.cpu.monitor;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.performance.cpu.CpuModuleWrapper;
import com.networkbench.agent.impl.performance.cpu.api.CpuPolicy;
import com.networkbench.agent.impl.performance.cpu.api.CpuPolicyBase;
import com.networkbench.agent.impl.performance.cpu.api.CpuProvider;
import com.networkbench.agent.impl.performance.cpu.api.CpuState;
import com.networkbench.agent.impl.performance.detect.machine.CpuExceptionStateMachine;
import com.networkbench.agent.impl.performance.detect.machine.state.IdleCpuState;
import com.networkbench.agent.impl.performance.detect.machine.state.ThreadDetectState;
import com.networkbench.agent.impl.performance.config.CpuConfig;
import com.networkbench.agent.impl.util.AgentConfig;

public class CpuExceptionPolicy extends CpuPolicyBase implements CpuPolicy {
    /**
     * Field initializers run before the constructor body, so the provider and both states already
     * exist when the machine is wired.
     */
    private CpuProvider provider = CpuModuleWrapper.getInstance().getCpuProvider();
    private CpuExceptionStateMachine stateMachine = new CpuExceptionStateMachine();
    private CpuState detectState = new ThreadDetectState(stateMachine);
    private CpuState idleState = new IdleCpuState(stateMachine);

    public CpuExceptionPolicy() {
        AgentLogger.debug("CpuExceptionPolicy init");
        // one-time setup of the state machine, starting in the idle state
        if (!stateMachine.initialized) {
            stateMachine.detectState = detectState;
            stateMachine.idleState = idleState;
            stateMachine.setCurrentState(idleState);
            AgentLogger.debug("CpuExceptionPolicy setCurrentState idleState!");
            try {
                // If creating the monitor throws, the error is swallowed and assistStat stays
                // unset, but initialized is still set to true.
                stateMachine.assistStat = AssistStatFactory.create(AgentConfig.getInstance().getContext());
            } catch (Throwable throwable) {
            }
            stateMachine.initialized = true;
        }
        //注册监听器
        this.provider.register(this);
    }

    @Override
    public final void updateConfig(final CpuConfig config) {
        this.stateMachine.updateConfig(config);
    }

    @Override
    public void onStart(String activityName) {
        AgentLogger.debug("CpuExceptionPolicy onStart " + activityName);
        this.stateMachine.start(activityName);
    }

    @Override
    public void setActive(boolean active) {
        // The active flag goes unchanged to the machine's stop method; start uses this path with
        // true.
        this.stateMachine.stop(active);
    }

    @Override
    public void start() {
        this.setActive(true);
    }

}
