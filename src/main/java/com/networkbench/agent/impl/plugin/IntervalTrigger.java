package com.networkbench.agent.impl.plugin;

/**
 * Starts a plugin observer again after its own interval.
 */
public class IntervalTrigger {
}
