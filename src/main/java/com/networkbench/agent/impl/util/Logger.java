/*
 * Prefixes each message with its tag and one space, so "net closed" under tag "Http" becomes "Http
 * net closed", and passes it to the AgentLog call for its level. Only info goes through
 * infoIfEnabled, and the error overload with a Throwable passes that along.
 */
package com.networkbench.agent.impl.util;

import com.networkbench.agent.impl.logging.AgentLog;

/**
 * Tagged logging for the agent's components, through {@link AgentLog}'s level filter.
 */
public class Logger {

    public static void debug(String tag, String message) {
        AgentLog.debug(tag + " " + message);
    }

    public static void info(String tag, String message) {
        AgentLog.infoIfEnabled(tag + " " + message);
    }

    public static void warning(String tag, String message) {
        AgentLog.warn(tag + " " + message);
    }

    public static void error(String tag, String message) {
        AgentLog.error(tag + " " + message);
    }

    public static void error(String tag, String message, Throwable t) {
        AgentLog.errorWithThrowable(tag + " " + message, t);
    }
}
