/*
 * Turns each batch of frame-duration counts into an FpsData with a computed FPS and a weighted
 * drop rate, and stores it under its scene. Synchronization keeps recording and formatting from
 * interleaving.
 */
package com.networkbench.agent.impl.performance.fps;

import java.util.HashMap;

public class FpsCollector {
    private FpsMetricsInfo store;

    public FpsCollector() {
        this.store = new FpsMetricsInfo();
    }

    public synchronized void record(String sceneName, HashMap<Integer, Integer> frameCounts, long startTime) {
        FpsData fpsData = new FpsData(sceneName, frameCounts, startTime);
        fpsData.computeFps();
        fpsData.computeDropFrame();
        store.recordFrame(sceneName, fpsData);
    }

    public synchronized String getFormattedInfo() {
        return this.store.formatInfo();
    }


}
