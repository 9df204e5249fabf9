/*
 * IDLE is the only value the state type can take.
 */
package com.networkbench.agent.impl.performance.cpu.detect.machine;

/**
 * Which state the CPU exception state machine is in.
 */
public enum CpuStateType {
    IDLE
}
