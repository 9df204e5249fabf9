package com.networkbench.agent.impl;

import android.content.Context;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.StringChecker;

/**
 * The agent itself: started once with a licence key, it collects what the instrumentation reports
 * and its harvester sends it to the collector.
 */
public class NBSAgent {
    /** Version of the upload format, sent with each batch. */
    private static final String HTTP_DATA_VERSION = "2.0";

    public static String getHttpDataVersion() {
        return HTTP_DATA_VERSION;
    }

    /**
     * Starts collecting and harvesting. Without a licence key the agent stays off. A second start
     * does nothing.
     */
    static synchronized boolean start(Context context, String licenseKey) {
        AgentConfig config = AgentConfig.getInstance();
        if (StringChecker.isEmpty(licenseKey) || licenseKey.trim().length() == 0) {
            AgentLog.error("NBSAgent not started: no licence key");
            return false;
        }
        if (config.isCollectionEnabled()) {
            return true;
        }
        config.setContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        config.setLicenseKey(licenseKey.trim());
        config.setCollectionEnabled(true);
        Harvest.getInstance().start();
        return true;
    }
}
