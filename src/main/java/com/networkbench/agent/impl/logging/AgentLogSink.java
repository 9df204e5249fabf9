/*
 * Adds error(message, cause), which forwards both arguments to the inherited logError.
 */
package com.networkbench.agent.impl.logging;

/**
 * The agent's default log sink: {@link AgentLogAdapter}, with an error method that takes the cause.
 */
public class AgentLogSink extends AgentLogAdapter {

    public void error(String message, Throwable cause) {
        logError(message, cause);
    }
}
