package com.networkbench.agent.impl.util;

import android.content.Context;

/**
 * The agent's settings. Collection is off until the agent has started with a licence key.
 */
public class AgentConfig {
    private static final AgentConfig instance = new AgentConfig();

    private volatile boolean collectionEnabled = false;
    private Context context;
    private String licenseKey;
    private String token;
    private volatile boolean debugLogEnabled = false;
    /** The collector's host; a system property names another one. */
    private String collectorHost = System.getProperty("networkbench.collector.host", "localhost");
    /** Whether uploads carry the SM4 key the collector handed out. */
    public volatile boolean sm4Enabled = false;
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

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    /** What the collector handed out on connect; null until the agent has connected. */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCollectorHost() {
        return collectorHost;
    }

    public void setCollectorHost(String collectorHost) {
        this.collectorHost = collectorHost;
    }

    public boolean isDebugLogEnabled() {
        return debugLogEnabled;
    }

    public void setDebugLogEnabled(boolean debugLogEnabled) {
        this.debugLogEnabled = debugLogEnabled;
    }
}
