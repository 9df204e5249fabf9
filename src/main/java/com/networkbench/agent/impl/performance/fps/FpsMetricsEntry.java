/*
 * Samples go into a copy-on-write list, so readers can iterate while another thread adds without a
 * ConcurrentModificationException. getDataList returns that live list, not a copy.
 */
package com.networkbench.agent.impl.performance.fps;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The frame-rate samples of one route.
 */
class FpsMetricsEntry {
    private final String key;
    private final List<FpsData> dataList = new CopyOnWriteArrayList<FpsData>();

    FpsMetricsEntry(String key) {
        this.key = key;
    }

    void addData(FpsData data) {
        dataList.add(data);
    }

    List<FpsData> getDataList() {
        return dataList;
    }
}
