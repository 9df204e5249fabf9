/*
 * Static entry into the agent: it holds the shared device and app information objects and the
 * format versions, and start turns collection on. start stores the application context and the
 * trimmed licence key in AgentConfig, marks collection enabled and starts the Harvest scheduler.
 * The enabled flag is what makes a second call return early.
 */
package com.networkbench.agent.impl;

import android.content.Context;

import com.networkbench.agent.impl.harvest.ApplicationInformation;
import com.networkbench.agent.impl.harvest.DeviceInformation;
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

    /** Version of the plugins' task data format, sent with each task's result. */
    private static final String TASK_DATA_VERSION = "1.0";

    public static String getTaskDataVersion() {
        return TASK_DATA_VERSION;
    }

    private static final DeviceInformation deviceInformation = new DeviceInformation();
    private static final ApplicationInformation applicationInformation = new ApplicationInformation();

    public static DeviceInformation getDeviceInformation() {
        return deviceInformation;
    }

    /** The same device information. */
    public static DeviceInformation getDeviceData() {
        return deviceInformation;
    }

    public static ApplicationInformation getApplicationInformation() {
        return applicationInformation;
    }

    /**
     * Starts collecting and harvesting. Without a licence key the agent stays off. A second start
     * does nothing.
     */
    static synchronized boolean start(Context context, String licenseKey) {
        AgentConfig config = AgentConfig.getInstance();
        // The trim test rejects keys made only of whitespace, so a key of two spaces leaves the
        // agent off and returns false.
        if (StringChecker.isEmpty(licenseKey) || licenseKey.trim().length() == 0) {
            AgentLog.error("NBSAgent not started: no licence key");
            return false;
        }
        // Returning here when collection is already on keeps a second start from replacing the
        // stored context or key. Harvest.start also ignores a second call.
        if (config.isCollectionEnabled()) {
            return true;
        }
        // The application context is preferred so that the stored context outlives any activity
        // that called start.
        config.setContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        config.setLicenseKey(licenseKey.trim());
        config.setCollectionEnabled(true);
        Harvest.getInstance().start();
        return true;
    }
}
