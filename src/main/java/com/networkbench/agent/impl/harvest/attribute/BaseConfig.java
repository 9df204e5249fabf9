/*
 * Holds the stack-sampling flag, which starts false; only a getter reads it here.
 */
package com.networkbench.agent.impl.harvest.attribute;

/**
 * Base of the agent's collection settings: whether stacks are sampled with the events.
 */
public class BaseConfig {
    private boolean stackTraceEnabled = false;

    public boolean isStackTraceEnabled() {
        return stackTraceEnabled;
    }
}
