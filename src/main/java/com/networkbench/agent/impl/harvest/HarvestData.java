/*
 * Collects measurements and network requests from many threads into two lists guarded by the
 * object's own lock, and renders them as the harvest JSON. Recorders append with addMeasurement
 * and addHttpTransaction, and readers get copies, so they can iterate without holding the lock. A
 * harvest takes counts(), sends the data, then passes those counts to removeHarvested, so entries
 * appended while the upload ran are kept for the next harvest.
 */
package com.networkbench.agent.impl.harvest;

import com.networkbench.agent.impl.data.page.PageHarvestData;
import com.networkbench.agent.impl.harvest.type.Harvestable;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the agent has recorded since the last harvest: user actions, page and fragment timings,
 * method timings and network requests (failed ones are also kept as errors).
 */
public class HarvestData implements Harvestable {

    /** One timed thing the instrumentation reported. */
    public static class Measurement {
        /**
         * The fields are final, so a measurement never changes once stored; the recorders shown
         * pass a wall-clock start and a duration in milliseconds.
         */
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

    /**
     * Both lists keep arrival order and new entries always go to the end, which lets
     * removeHarvested drop a sent prefix.
     */
    private final List<Measurement> measurements = new ArrayList<>();
    private final List<ActionData> httpTransactions = new ArrayList<>();
    /** The page data arrays that the page collectors share. */
    private final PageHarvestData pageDatas = new PageHarvestData();

    public PageHarvestData getPageDatas() {
        return pageDatas;
    }

    public synchronized void addMeasurement(String type, String name, long startTime, long duration) {
        measurements.add(new Measurement(type, name, startTime, duration));
    }

    public synchronized void addHttpTransaction(ActionData data) {
        httpTransactions.add(data);
    }

    public synchronized List<Measurement> getMeasurements() {
        return new ArrayList<>(measurements);
    }

    public synchronized List<ActionData> getHttpTransactions() {
        return new ArrayList<>(httpTransactions);
    }

    /**
     * Filters the stored requests by isError into a new list each call; an error is still also
     * returned by getHttpTransactions.
     */
    public synchronized List<ActionData> getHttpErrors() {
        List<ActionData> errors = new ArrayList<>();
        for (ActionData data : httpTransactions) {
            if (data.isError()) {
                errors.add(data);
            }
        }
        return errors;
    }

    public synchronized boolean isEmpty() {
        return measurements.isEmpty() && httpTransactions.isEmpty();
    }

    /** How many measurements and requests there are now: what a harvest sends. */
    synchronized int[] counts() {
        // Both sizes are read under one lock, so they describe the same moment; {5, 2} means five
        // measurements and two requests.
        return new int[]{measurements.size(), httpTransactions.size()};
    }

    /** Drops what a harvest sent; what was recorded meanwhile stays. */
    synchronized void removeHarvested(int[] counts) {
        // Only the first counts entries go: with counts {5, 2} and eight measurements now stored,
        // the first five are removed and the three recorded during the upload stay.
        measurements.subList(0, counts[0]).clear();
        httpTransactions.subList(0, counts[1]).clear();
    }

    public synchronized void reset() {
        // Unlike removeHarvested, this drops everything, including entries added after the last
        // counts() call.
        measurements.clear();
        httpTransactions.clear();
    }

    /**
     * {"measurements":[[type,name,start,duration],...], "http":[{...}], "errors":[{...}]}
     */
    @Override
    public synchronized String toJsonString() {
        JsonObject json = new JsonObject();
        JsonArray items = new JsonArray();
        // Each measurement becomes a four-element array in the fixed order type, name, start,
        // duration, for example ["method","BitmapFactory#decodeFile",1000,12].
        for (Measurement m : measurements) {
            JsonArray item = new JsonArray();
            item.add(m.type);
            item.add(m.name);
            item.add(m.startTime);
            item.add(m.duration);
            items.add(item);
        }
        json.add("measurements", items);
        JsonArray http = new JsonArray();
        JsonArray errors = new JsonArray();
        for (ActionData data : httpTransactions) {
            http.add(data.asJsonObject());
            // A failed request appears in both "http" and "errors", with asJsonObject called once
            // for each array.
            if (data.isError()) {
                errors.add(data.asJsonObject());
            }
        }
        json.add("http", http);
        json.add("errors", errors);
        return json.toString();
    }
}
