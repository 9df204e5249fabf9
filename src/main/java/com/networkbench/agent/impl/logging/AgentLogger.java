/*
 * Static wrappers that map each call onto one of AgentLog's level methods. verbose, v and log are
 * aliases of debug, and exception and logThrowable are aliases of error with a throwable. Tag
 * variants join tag and message with a space, so logTag("Net", "up") logs "Net up" at debug.
 */
package com.networkbench.agent.impl.logging;

/**
 * The agent's static logger: every message goes through {@link AgentLog}'s level filter; topic
 * methods (coulometry, metrics, scene, web view) prefix their topic.
 */
public class AgentLogger {

    public static void debug(String message) {
        AgentLog.debug(message);
    }

    public static void verbose(String message) {
        AgentLog.debug(message);
    }

    public static void v(String message) {
        AgentLog.debug(message);
    }

    public static void log(String message) {
        AgentLog.debug(message);
    }

    public static void info(String message) {
        AgentLog.infoIfEnabled(message);
    }

    public static void warn(String message) {
        AgentLog.warn(message);
    }

    public static void warn(String message, Throwable t) {
        // The throwable is appended as text, so only its toString reaches the log, with no stack
        // trace; a null t appends "null".
        AgentLog.warn(message + " " + t);
    }

    public static void error(String message) {
        AgentLog.error(message);
    }

    public static void error(String message, Throwable t) {
        AgentLog.errorWithThrowable(message, t);
    }

    public static void error(String tag, String message, Throwable t) {
        AgentLog.errorWithThrowable(tag + " " + message, t);
    }

    public static void exception(String message, Throwable t) {
        AgentLog.errorWithThrowable(message, t);
    }

    public static void logThrowable(String message, Throwable t) {
        AgentLog.errorWithThrowable(message, t);
    }

    public static void logTag(String tag, String message) {
        AgentLog.debug(tag + " " + message);
    }

    public static void logTagThrowable(String tag, String message, Throwable t) {
        AgentLog.errorWithThrowable(tag + " " + message, t);
    }

    public static void logCoulometry(String message) {
        // Topic prefixes are logged at debug level, for example "[coulometry] 3 locks".
        AgentLog.debug("[coulometry] " + message);
    }

    public static void logMetrics(String message) {
        AgentLog.debug("[metrics] " + message);
    }

    public static void logScene(String message) {
        AgentLog.debug("[scene] " + message);
    }

    public static void webViewLog(String message) {
        AgentLog.debug("[webview] " + message);
    }
}
