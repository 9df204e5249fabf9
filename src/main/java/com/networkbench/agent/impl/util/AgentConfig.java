package com.networkbench.agent.impl.util;

import android.content.Context;

/**
 * The agent's settings. Collection is off until the agent has started with a licence key.
 */
public class AgentConfig {
    private static final AgentConfig instance = new AgentConfig();

    private volatile boolean collectionEnabled = false;
    private Context context;
    private final NetworkContentConfig networkContentConfig = new NetworkContentConfig();

    /** Whether the collector allows request and response contents to be recorded. */
    public static class NetworkContentConfig {
        private volatile boolean enabled = false;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static AgentConfig getInstance() {
        return instance;
    }

    public boolean isCollectionEnabled() {
        return collectionEnabled;
    }

    public void setCollectionEnabled(boolean collectionEnabled) {
        this.collectionEnabled = collectionEnabled;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public NetworkContentConfig getNetworkContentConfig() {
        return networkContentConfig;
    }
}
