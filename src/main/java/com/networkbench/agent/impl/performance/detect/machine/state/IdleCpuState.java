/*
 * Keeps one repeating task alive while the idle state is active; the task calls the machine's
 * switchToIdleState every 120 seconds. The started flag limits onEnter to scheduling the task
 * once. onExit cancels the task and clears the flag, so a later entry schedules a fresh one.
 */
package com.networkbench.agent.impl.performance.detect.machine.state;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.performance.config.CpuConfig;
import com.networkbench.agent.impl.performance.detect.machine.CpuExceptionStateMachine;
import com.networkbench.agent.impl.performance.cpu.detect.machine.CpuStateType;
import com.networkbench.agent.impl.performance.cpu.task.CpuTask;
import com.networkbench.agent.impl.performance.cpu.task.CpuTaskManager;

public class IdleCpuState extends BaseCpuState {

    private CpuTask idleTask;
    protected final long getPeriod() {
        return 120000;
    }

    public IdleCpuState(CpuExceptionStateMachine cpuExceptionStateMachine) {
        super(cpuExceptionStateMachine);
    }

    @Override
    public final CpuStateType getStateType() {
        return CpuStateType.IDLE;
    }

    @Override
    public final void onEnter(CpuConfig cpuConfig, String reason) {
        super.onEnter(cpuConfig, reason);
        AgentLogger.debug("NormalIdleState startexceptionstate");
        if (started) {
            return;
        }
        started = true;
        // Both constructor arguments are the 120000 ms period. Re-entering idle through the
        // machine hits the started check in onEnter, so the call only sets the machine's current
        // state.
        idleTask = new CpuTask(getPeriod(),getPeriod()) {
            @Override
            public void run() {
                try {
                    AgentLogger.debug("cpuTask--->NormalIdleState run---->"+  idleTask.toString());
                    machine.switchToIdleState();
                } catch (Throwable e) {
                    AgentLogger.debug("NormalIdleState run error:" + e.getMessage());
                }
            }
        };

        CpuTaskManager.getInstance().scheduleTask(idleTask);
    }

    @Override
    public final void onExit() {
        super.onExit();
        CpuTaskManager.getInstance().cancelTask(this.idleTask);
        // Cleared so the next onEnter builds and schedules a new task.
        this.started = false;
    }
}
