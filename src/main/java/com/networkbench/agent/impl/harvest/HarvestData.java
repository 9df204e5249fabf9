package com.networkbench.agent.impl.harvest;

import java.util.ArrayList;
import java.util.List;

/**
 * What the agent has recorded since the last harvest: user actions, page and fragment timings,
 * method timings, network requests and errors.
 */
public class HarvestData {

    /** One timed thing the instrumentation reported. */
    public static class Measurement {
        public final String type;
        public final String name;
        public final long startTime;
        public final long duration;

        public Measurement(String type, String name, long startTime, long duration) {
            this.type = type;
            this.name = name;
            this.startTime = startTime;
            this.duration = duration;
        }
    }

    public static final String TYPE_ACTION = "action";
    public static final String TYPE_PAGE = "page";
    public static final String TYPE_FRAGMENT = "fragment";
    public static final String TYPE_METHOD = "method";
    public static final String TYPE_WEBVIEW = "webview";

    private final List<Measurement> measurements = new ArrayList<>();
    private final List<ActionData> httpTransactions = new ArrayList<>();
    private final List<ActionData> httpErrors = new ArrayList<>();

    public synchronized void addMeasurement(String type, String name, long startTime, long duration) {
        measurements.add(new Measurement(type, name, startTime, duration));
    }

    public synchronized void addHttpTransaction(ActionData data) {
        httpTransactions.add(data);
        if (data.isError()) {
            httpErrors.add(data);
        }
    }

    public synchronized List<Measurement> getMeasurements() {
        return new ArrayList<>(measurements);
    }

    public synchronized List<ActionData> getHttpTransactions() {
        return new ArrayList<>(httpTransactions);
    }

    public synchronized List<ActionData> getHttpErrors() {
        return new ArrayList<>(httpErrors);
    }

    public synchronized boolean isEmpty() {
        return measurements.isEmpty() && httpTransactions.isEmpty();
    }

    public synchronized void reset() {
        measurements.clear();
        httpTransactions.clear();
        httpErrors.clear();
    }
}
