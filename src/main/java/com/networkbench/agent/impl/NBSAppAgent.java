/*
 * Fluent front end. setLicenseKey creates an instance holding the key, setRedirectHost writes the
 * collector host into the shared AgentConfig, and start hands the key to NBSAgent.start. The host
 * is global config, not per instance, and Harvest reads it at every send.
 */
package com.networkbench.agent.impl;

import android.content.Context;
import android.util.Log;

import com.networkbench.agent.impl.util.AgentConfig;

/**
 * The agent's public entry point, for the Application:
 * {@code NBSAppAgent.setLicenseKey(key).start(context)}.
 */
public class NBSAppAgent {
    private final String licenseKey;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent(licenseKey);
    }

    /** The collector's host name, for agents that report to their own collector. */
    public NBSAppAgent setRedirectHost(String host) {
        AgentConfig.getInstance().setCollectorHost(host);
        return this;
    }

    /** Returns whether the agent runs (it does not without a licence key). */
    public boolean start(Context context) {
        return NBSAgent.start(context, licenseKey);
    }

    /** Prints a message of the agent's to logcat when debug logging is on. */
    public static void debugLog(String message, String tag) {
        // The flag is checked on every call, so turning debug logging on later takes effect at
        // once.
        if (AgentConfig.getInstance().isDebugLogEnabled()) {
            Log.d(tag, message);
        }
    }
}
