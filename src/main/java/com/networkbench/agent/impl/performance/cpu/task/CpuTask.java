/*
 * Describes a runnable with an initial delay in milliseconds and an optional fixed-delay period;
 * CpuTaskManager reads these fields when it schedules the task.
 */
package com.networkbench.agent.impl.performance.cpu.task;

public abstract class CpuTask implements Runnable {
    public final long initialDelay;
    public long period;
    public boolean periodic;

    public CpuTask() {
        this(0);
    }

    public CpuTask(long initialDelay) {
        this(initialDelay, 0);
    }

    public CpuTask(long initialDelay, long period) {
        this.initialDelay = initialDelay;
        this.period = period;
        // Only a positive period marks the task as periodic; zero or a negative value means it
        // runs once after the delay.
        if (period > 0) {
            this.periodic = true;
        }
    }

    @Override
    public String toString() {
        return "CpuTask{" +
                "initialDelay=" + initialDelay +
                ", isPeriodic=" + periodic +
                ", period=" + period +
                "}/\n" + super.toString();
    }
}
