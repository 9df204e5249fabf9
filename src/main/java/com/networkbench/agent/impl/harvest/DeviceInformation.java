/*
 * Reads device facts from android.os.Build on each call. asJson gathers them, with the fixed OS
 * name and agent version, into one JSON object.
 */
package com.networkbench.agent.impl.harvest;

import android.os.Build;

import com.networkbench.com.google.gson.JsonObject;

/**
 * The device as the agent reports it.
 */
public class DeviceInformation {
    /** Version of this agent. */
    private static final String AGENT_VERSION = "1.0";

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getOsName() {
        return "Android";
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getAgentVersion() {
        return AGENT_VERSION;
    }

    public String getCpuArch() {
        // The first supported ABI is the device's preferred one; an empty array gives an empty
        // string instead of an index error.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public String getCpuModel() {
        return Build.HARDWARE;
    }

    /**
     * The JSON keys differ from the getter names; for example, getOsName is written as os.
     */
    public JsonObject asJson() {
        JsonObject json = new JsonObject();
        json.addProperty("manufacturer", getManufacturer());
        json.addProperty("model", getModel());
        json.addProperty("os", getOsName());
        json.addProperty("osVersion", getOsVersion());
        json.addProperty("agentVersion", getAgentVersion());
        json.addProperty("cpuArch", getCpuArch());
        json.addProperty("cpuModel", getCpuModel());
        return json;
    }
}
