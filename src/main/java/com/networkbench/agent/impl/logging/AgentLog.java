/*
 * Routes agent log messages to Android logcat through a shared level threshold. setLevel sets that
 * threshold, and each public method returns early when isLoggable reports its level suppressed.
 * Messages that pass go to printLevel, which maps the level to a numeric priority for logChunked,
 * and logChunked splits long text. errorWithThrowable skips both steps and calls Log.e directly.
 */
package com.networkbench.agent.impl.logging;

import android.util.Log;

import com.networkbench.agent.impl.harvest.type.Harvestable;
import com.networkbench.agent.impl.pubapi.NBSLogLevel;

public class AgentLog {
    public static final String TAG = "NBSAgent";

    /**
     * Starts at NONE, which silences every level-checked method until setLevel is called.
     */
    private static NBSLogLevel level = NBSLogLevel.NONE;

    public static synchronized void setLevel(NBSLogLevel level) {
        // A null level is ignored and the previous threshold stays.
        if (level == null) {
            return;
        }
        AgentLog.level = level;
    }

    public static void infoWithData(String msg, Harvestable data) {
        if (isLoggable(NBSLogLevel.INFO)) {
            return;
        }
        AgentLog.printLevel(NBSLogLevel.INFO, msg + data.toJsonString());
    }

    public static void info(String msg) {
        // Skips the level check and goes straight to printLevel.
        printLevel(NBSLogLevel.INFO, msg);
    }

    public static void warn(String msg) {
        if (isLoggable(NBSLogLevel.WARNING)) {
            return;
        }
        AgentLog.printLevel(NBSLogLevel.WARNING, msg);
    }

    public static void error(String msg) {
        if (isLoggable(NBSLogLevel.ERROR)) {
            return;
        }
        AgentLog.printLevel(NBSLogLevel.ERROR, msg);
    }

    public static void infoIfEnabled(String msg) {
        if (isLoggable(NBSLogLevel.INFO)) {
            return;
        }
        AgentLog.printLevel(NBSLogLevel.INFO, msg);
    }

    public static void debug(String msg) {
        if (isLoggable(NBSLogLevel.DEBUG)) {
            return;
        }
        AgentLog.printLevel(NBSLogLevel.DEBUG, msg);
    }

    // true when messages of the given level are suppressed
    private static boolean isLoggable(NBSLogLevel logLevel) {
        // A message passes only if logging is not NONE and its getLevel value is at least the
        // threshold's.
        return level == NBSLogLevel.NONE || logLevel.getLevel() < level.getLevel();
    }

    public static void debugWithData(String msg, Harvestable data) {

        if (isLoggable(NBSLogLevel.DEBUG)) {
            return;
        }

        // data must be non-null, since toJsonString is called on it once the level passes.
        debug(msg + data.toJsonString());
    }

    public static void errorWithThrowable(String msg, Throwable t) {
        if (isLoggable(NBSLogLevel.ERROR)) {
            return;
        }
        // Passing the throwable lets logcat print its stack trace.
        Log.e(TAG, msg, t);
    }

    // agent priorities: 1 verbose, 2 debug, 3 info, 4 error
    private static void printLevel(NBSLogLevel level, String msg) {
        switch (level) {
            case DEBUG:
                logChunked(msg, 2, TAG);
                break;

            case INFO:
                logChunked(msg, 3, TAG);
                break;

            case WARNING:
                break;

            case ERROR:
                logChunked(msg, 4, TAG);
                break;

            default:
                logChunked(msg, 1, TAG);
                break;
        }
    }

    // only error priority (4) is written to logcat
    public static void logChunked(String msg, int priority, String tag) {
        final int maxLogSize = 4000;
        if (msg.length() > maxLogSize) {
            // This goes through debug, which reaches logChunked with priority 2 and a short
            // message, so the chunk loop is not re-entered.
            debug("sb.length = " + msg.length());
            // E.g. 9000 characters gives chunkCount 2 and the chunks 0 to 4000, 4000 to 8000, and
            // 8000 to the end; exactly 8000 leaves an empty last chunk.
            int chunkCount = msg.length() / maxLogSize;     // integer division
            for (int i = 0; i <= chunkCount; i++) {
                int max = maxLogSize * (i + 1);
                switch (priority) {
                    case 4:
                        // The final chunk runs to the end of the string because max would overrun
                        // it.
                        if (max >= msg.length()) {
                            Log.e(tag, "chunk " + i + " of " + chunkCount + ":" + msg.substring(maxLogSize * i));
                        } else {
                            Log.e(tag, "chunk " + i + " of " + chunkCount + ":" + msg.substring(maxLogSize * i, max));
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            if (priority == 4) {
                Log.e(tag, msg);
            }
        }
    }
}
