/*
 * Both getters return the one sink made at class load; getLogger hands it out typed as the LogSink
 * interface.
 */
package com.networkbench.agent.impl.logging;

/**
 * Hands out the agent's shared log sink.
 */
public class AgentLoggerFactory {
    private static final AgentLogSink sink = new AgentLogSink();

    public static AgentLogSink getLogSink() {
        return sink;
    }

    public static LogSink getLogger() {
        return sink;
    }
}
