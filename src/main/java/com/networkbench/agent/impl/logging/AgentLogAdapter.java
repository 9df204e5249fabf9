/*
 * Implements LogSink by forwarding each call to AgentLog's static methods, so the sink follows
 * AgentLog's single threshold.
 */
package com.networkbench.agent.impl.logging;

public class AgentLogAdapter implements LogSink {
    @Override
    public void debug(String message) {
        AgentLog.debug(message);
    }

    @Override
    public void info(String message) {
        // Level-checked, while infoUnchecked uses AgentLog.info, which skips the check.
        AgentLog.infoIfEnabled(message);
    }

    @Override
    public void infoUnchecked(String message) {
        AgentLog.info(message);
    }

    @Override
    public void traceLog(String message) {
        AgentLog.debug(message);
    }

    @Override
    public void error(String message) {
        AgentLog.error(message);
    }

    @Override
    public void warn(String message) {
        AgentLog.warn(message);
    }

    @Override
    public void debugMessage(String tag, String message) {
        // The tag argument is dropped, and AgentLog logs under its own TAG.
        AgentLog.debug(message);
    }

    @Override
    public void logErrorWithCause(String tag, String message, Throwable cause) {
        // The tag is dropped here too, so this behaves the same as logError.
        AgentLog.errorWithThrowable(message, cause);
    }

    @Override
    public void logError(String message, Throwable cause) {
        AgentLog.errorWithThrowable(message, cause);
    }
}
