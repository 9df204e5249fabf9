/*
 * Measures one timed event by adding up closed spans. durationMs grows when pause or pauseTiming
 * closes the running span, and backgroundDurationMs grows through accumulateBackground;
 * segmentStart and backgroundSegmentStart mark where the open spans began. toJson writes the
 * totals, and fromJson rebuilds a paused task from them that adds no time until resume. Nothing
 * here is synchronized.
 */
package com.quick.qt.analytics.timeevent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One timed event: its running time (durationMs, without paused spans) and the time it spent with
 * the app in the background (backgroundDurationMs). The id is the event name.
 */
class EventTimerTask {
    /**
     * Always equal to eventName, so two timers with the same name share an id.
     */
    final String id;
    final String eventName;
    /**
     * Wall-clock start, written out by toJson; durations are measured from segmentStart, not from
     * this.
     */
    long startTime;
    long durationMs;
    long backgroundDurationMs;
    boolean paused;
    boolean backgroundStarted;
    Map<String, Object> extras;
    final Map<String, Object> properties = new HashMap<>();
    private long segmentStart;
    private long backgroundSegmentStart;

    EventTimerTask(String eventName) {
        this.id = eventName;
        this.eventName = eventName;
        this.startTime = System.currentTimeMillis();
        this.segmentStart = startTime;
    }

    void pause() {
        if (!paused) {
            // Closes the running span: started at 1000 and paused at 4000, it adds 3000. A second
            // pause adds nothing.
            durationMs += System.currentTimeMillis() - segmentStart;
            paused = true;
        }
    }

    void resume() {
        if (paused) {
            // Time between pause and resume is never added, because the span restarts here.
            segmentStart = System.currentTimeMillis();
            paused = false;
        }
    }

    void end() {
        // Ending is only a pause, so a later resume continues counting.
        pause();
    }

    /**
     * Brings durationMs up to now so that a saved copy holds the time measured so far.
     */
    void pauseTiming() {
        // Unlike pause, timing keeps running; moving segmentStart to now prevents counting the
        // same time twice. For example, segmentStart 1000 and pauseTiming at 3000 add 2000, and a
        // later pause at 5000 adds 2000 more.
        if (!paused) {
            long now = System.currentTimeMillis();
            durationMs += now - segmentStart;
            segmentStart = now;
        }
    }

    /** Starts a background span. */
    void start() {
        // Background time accrues only while backgroundStarted is true.
        backgroundSegmentStart = System.currentTimeMillis();
        backgroundStarted = true;
    }

    /** Ends the running background span and adds it. */
    void pauseBackground() {
        accumulateBackground();
        backgroundStarted = false;
    }

    void accumulateBackground() {
        if (backgroundStarted) {
            long now = System.currentTimeMillis();
            // Moving the start to now makes repeated calls count each millisecond once.
            backgroundDurationMs += now - backgroundSegmentStart;
            backgroundSegmentStart = now;
        }
    }

    /** Brings backgroundDurationMs up to now for a saved copy. */
    void saveState() {
        accumulateBackground();
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("eventName", eventName);
        json.put("startTime", startTime);
        json.put("durationMs", durationMs);
        json.put("backgroundDurationMs", backgroundDurationMs);
        // Properties go into a fresh JSONObject; extras are written only when set, and fromJson
        // reads them back only if present.
        json.put("properties", new JSONObject(properties));
        if (extras != null) {
            json.put("extras", new JSONObject(extras));
        }
        return json;
    }

    static EventTimerTask fromJson(JSONObject json) throws JSONException {
        // Only eventName is read; the constructor sets id from it, which matches the saved id.
        EventTimerTask task = new EventTimerTask(json.getString("eventName"));
        // getLong throws JSONException when startTime or durationMs is missing, while a missing
        // backgroundDurationMs becomes 0 through optLong.
        task.startTime = json.getLong("startTime");
        task.durationMs = json.getLong("durationMs");
        task.backgroundDurationMs = json.optLong("backgroundDurationMs");
        // A restored task starts paused, so the segmentStart set at construction is never used;
        // resume sets a fresh one.
        task.paused = true;
        // A missing properties object gives an empty map, since toMap accepts null.
        task.properties.putAll(toMap(json.optJSONObject("properties")));
        JSONObject extras = json.optJSONObject("extras");
        if (extras != null) {
            task.extras = toMap(extras);
        }
        return task;
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        if (json != null) {
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                // Only the top level becomes a map; nested values stay JSONObject or JSONArray.
                map.put(key, json.get(key));
            }
        }
        return map;
    }
}
