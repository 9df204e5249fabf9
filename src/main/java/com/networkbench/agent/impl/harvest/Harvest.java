package com.networkbench.agent.impl.harvest;

import com.networkbench.agent.impl.util.AgentConfig;

/**
 * Holds what the agent records until its harvest sends it to the collector.
 */
public class Harvest {
    private static final Harvest instance = new Harvest();
    private static boolean http_network_enabled = true;
    private static boolean webView_enabled = true;

    private final HarvestData harvestData = new HarvestData();

    public static Harvest getInstance() {
        return instance;
    }

    public HarvestData getHarvestData() {
        return harvestData;
    }

    public static boolean isHttp_network_enabled() {
        return http_network_enabled;
    }

    public static void setHttp_network_enabled(boolean enabled) {
        http_network_enabled = enabled;
    }

    public static boolean isWebView_enabled() {
        return webView_enabled;
    }

    public static void setWebView_enabled(boolean enabled) {
        webView_enabled = enabled;
    }

    /** Records a timing the instrumentation reported, while the agent collects. */
    public static void record(String type, String name, long startTime, long duration) {
        if (AgentConfig.getInstance().isCollectionEnabled()) {
            instance.harvestData.addMeasurement(type, name, startTime, duration);
        }
    }

    public static void addHttpTransactionForScene(ActionData actionData) {
        if (actionData != null && AgentConfig.getInstance().isCollectionEnabled()) {
            instance.harvestData.addHttpTransaction(actionData);
        }
    }
}
