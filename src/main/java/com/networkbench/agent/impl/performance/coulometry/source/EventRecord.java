/*
 * An immutable holder whose three final fields are set once by the constructor. The stack array is
 * stored as passed, not copied, so later changes to it show through.
 */
package com.networkbench.agent.impl.performance.coulometry.source;

/**
 * A finished event span kept for the battery report: its start and end in wall-clock milliseconds
 * and the stack that started it, when sampled.
 */
public class EventRecord {
    public final long startTime;
    public final long endTime;
    public final StackTraceElement[] stackTrace;

    public EventRecord(long startTime, long endTime, StackTraceElement[] stackTrace) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.stackTrace = stackTrace;
    }
}
