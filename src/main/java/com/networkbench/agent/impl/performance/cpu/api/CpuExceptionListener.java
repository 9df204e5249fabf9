package com.networkbench.agent.impl.performance.cpu.api;

/**
 * Told of a CPU exception that the state machine finds.
 */
public interface CpuExceptionListener {
}
