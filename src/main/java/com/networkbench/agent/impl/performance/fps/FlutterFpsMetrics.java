/*
 * Gathers frame-rate reports that arrive as JSON strings from a Flutter layer and turns them into
 * one harvest payload with device and app attributes. The single eager INSTANCE reads the device
 * and app attributes once, when the class loads. addMetric parses and queues each report.
 * asJsonObject merges everything into a "resource" array of name/value pairs and one flat
 * "metrics" array. Reports build up until clearMetrics is called, and hasNoMetrics lets a caller
 * skip an empty upload.
 */
package com.networkbench.agent.impl.performance.fps;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.ApplicationInformation;
import com.networkbench.agent.impl.harvest.DeviceInformation;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonParser;
import com.networkbench.com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FlutterFpsMetrics extends HarvestableObject {
    private static final String TAG = "FlutterFps";
    /**
     * This caps the number of queued reports, not the number of metric entries. Each report may
     * carry many entries in its "metrics" array.
     */
    private static final int MAX_METRIC_ITEMS = 1000;
    private Map<String, String> metricInfo;
    private List<JsonObject> metricItems;

    public static FlutterFpsMetrics INSTANCE = new FlutterFpsMetrics();

    private FlutterFpsMetrics() {
        try {
            // A CopyOnWriteArrayList lets asJsonObject iterate over a snapshot while other threads
            // keep adding or clearing reports.
            this.metricItems = new CopyOnWriteArrayList<>();
            this.metricInfo = buildMetricInfo();
        } catch (Throwable e) {
            Logger.error(TAG, "init metric info error", e);
        }
    }

    /**
     * Attributes come from NBSAgent only at the moment this runs. A null info object leaves its
     * keys out of the map, and null strings become "".
     */
    private Map<String, String> buildMetricInfo() {
        Map<String, String> metricInfo = new HashMap<>();

        DeviceInformation deviceInfo = NBSAgent.getDeviceInformation();
        ApplicationInformation appInfo = NBSAgent.getApplicationInformation();

        if (deviceInfo != null) {
            metricInfo.put("manufacturer", deviceInfo.getManufacturer() == null ? "" : deviceInfo.getManufacturer());
            metricInfo.put("manufacturerModel", deviceInfo.getModel() == null ? "" : deviceInfo.getModel());
            metricInfo.put("os", deviceInfo.getOsName());
            metricInfo.put("osVersion", deviceInfo.getOsVersion() == null ? "" : deviceInfo.getOsVersion());
            metricInfo.put("agentVersion", deviceInfo.getAgentVersion() == null ? "" : deviceInfo.getAgentVersion());
        }

        if (appInfo != null) {
            metricInfo.put("appVersion", appInfo.getAppVersion() == null ? "" : appInfo.getAppVersion());
            metricInfo.put("channel", appInfo.getChannelId() == null ? "" : appInfo.getChannelId());
        }

        return metricInfo;
    }

    public void addMetric(String info) {
        // Once 1000 reports are queued, each further report is dropped with a warning until
        // clearMetrics empties the list.
        if (metricItems.size() >= MAX_METRIC_ITEMS) {
            Logger.warning(TAG, "metricItems is over max size");
            return;
        }
        JsonParser jsonParser = new JsonParser();
        // The string must hold a JSON object. Gson throws on malformed text or on a root that is
        // not an object, and that exception reaches the caller because nothing here catches it.
        JsonObject metrics = jsonParser.parse(info).getAsJsonObject();
        metricItems.add(metrics);
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject fpsJsonObject = new JsonObject();
        JsonArray resourceJsonArray = new JsonArray();
        {
            // Each attribute becomes its own {"name", "value"} object, in the HashMap's iteration
            // order.
            for (Map.Entry<String, String> entry : metricInfo.entrySet()) {
                JsonObject element = new JsonObject();
                element.add("name", new JsonPrimitive((Object) entry.getKey()));
                element.add("value", new JsonPrimitive((Object) entry.getValue()));
                resourceJsonArray.add(element);
            }
        }

        JsonArray metricsJsonArray = new JsonArray();
        {
            // Each report must hold a "metrics" array, and its entries are appended in turn. For
            // example, reports with 2 and 3 entries give one array of 5.
            for (JsonObject element : metricItems) {
                metricsJsonArray.addAll(element.get("metrics").getAsJsonArray());
            }
        }
        fpsJsonObject.add("resource", resourceJsonArray);
        fpsJsonObject.add("metrics", metricsJsonArray);
        return fpsJsonObject;
    }


    public boolean hasNoMetrics(){
        return metricItems.isEmpty();
    }

    public String toJsonString() {
        return asJsonObject().toString();
    }

    public void clearMetrics() {
        metricItems.clear();
    }
}
