/*
 * Builds a new map on every call from the agent's device and application information, so callers
 * may change it without affecting others. The six values are stored exactly as returned, and a
 * null one stays null.
 */
package com.networkbench.agent.impl.performance;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.DeviceInformation;

import java.util.HashMap;
import java.util.Map;

/**
 * The device and app values that metric batches carry as their resource.
 */
public class MetricResources {

    public static Map<String, String> getResources() {
        DeviceInformation device = NBSAgent.getDeviceInformation();
        Map<String, String> resources = new HashMap<String, String>();
        resources.put("manufacturer", device.getManufacturer());
        resources.put("manufacturerModel", device.getModel());
        resources.put("os", device.getOsName());
        resources.put("osVersion", device.getOsVersion());
        resources.put("agentVersion", device.getAgentVersion());
        resources.put("appVersion", NBSAgent.getApplicationInformation().getAppVersion());
        return resources;
    }
}
