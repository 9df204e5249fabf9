/*
 * AgentLoggerFactory.getLogger returns the shared AgentLogSink as this type, so components depend
 * only on this interface.
 */
package com.networkbench.agent.impl.logging;

/**
 * Where the agent's components write their log messages.
 */
public interface LogSink {
    void debug(String message);

    void info(String message);

    void infoUnchecked(String message);

    void traceLog(String message);

    void error(String message);

    void warn(String message);

    void debugMessage(String tag, String message);

    void logErrorWithCause(String tag, String message, Throwable cause);

    void logError(String message, Throwable cause);
}
