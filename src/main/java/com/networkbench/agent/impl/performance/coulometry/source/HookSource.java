package com.networkbench.agent.impl.performance.coulometry.source;

/**
 * Where a hook hands the events it sees.
 */
public class HookSource {
}
