/*
 * A named list of FpsData entries capped at 200. Additions past the cap are logged and dropped,
 * and getItems returns the live list rather than a copy.
 */
package com.networkbench.agent.impl.performance.fps;

import com.networkbench.agent.impl.logging.AgentLogger;

import java.util.LinkedList;
import java.util.List;

public class FpsDataBatch {
    private static final int MAX_ITEMS = 200;
    List<FpsData> items = new LinkedList<>();
    String name;

    public FpsDataBatch(String name) {
        this.name = name;
    }


    public void addItem(FpsData fpsData) {
        if (items.size() >= MAX_ITEMS) {
            AgentLogger.logTag(FpsModule.TAG, "metricItems is over max size");
            return;
        }
        items.add(fpsData);
    }


    public List<FpsData> getItems() {
        return items;
    }

}
