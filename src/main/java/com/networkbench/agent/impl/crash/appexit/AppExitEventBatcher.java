/*
 * Turns a list of exit events into newline-terminated upload bodies for AppExitEventQueue and
 * AppExitEventUploader. batchByKey drops null and retry-flagged events. It fills an empty trace
 * key from TraceKeyProvider and stores it on the event, and drops events that still have no key.
 * It starts a new batch whenever the key differs from the previous kept event's key. Each batch
 * body is made by addBatch from the key, a fixed marker and the JSON that buildPayload builds for
 * that batch's events.
 */
package com.networkbench.agent.impl.crash.appexit;

import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonElement;
import com.networkbench.com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Groups app-exit events into payloads, one batch per consecutive trace key.
 */
final class AppExitEventBatcher {
    private AppExitEventBatcher() {
    }


    /**
     * Header fields are always written, and the resource array is always empty. A null list gives
     * an empty events array, and null or retry-flagged items are left out even if a caller passes
     * them in.
     */
    static JsonObject buildPayload(List<AppExitReason> items) {
        JsonObject payload = new JsonObject();
        payload.addProperty("type", "appExitEvents");
        payload.addProperty("interval", AgentConfig.getInstance().getInterval());
        payload.add("resource", new JsonArray());

        JsonArray events = new JsonArray();
        if (items != null) {
            for (AppExitReason item : items) {
                if (item != null && !item.isPendingRetry()) {
                    events.add(item.asJsonObject());
                }
            }
        }
        payload.add("events", events);
        return payload;
    }

    /**
     * Only adjacent events are merged, so keys A, A, B, A give three batches: [A, A], [B], [A].
     * Returns an empty list for null or empty input, or when no event ends up with a key.
     */
    static List<EventBatch> batchByKey(List<AppExitReason> items) {
        if (items == null || items.isEmpty()) {
            return Collections.emptyList();
        }

        List<EventBatch> batches = new ArrayList<EventBatch>();
        List<AppExitReason> currentItems = new ArrayList<AppExitReason>();
        String currentKey = null;

        for (AppExitReason item : items) {
            if (item == null || item.isPendingRetry()) {
                continue;
            }

            String key = item.getTraceKey();
            // The looked-up key is written back onto the event even when it is empty, so the event
            // keeps whatever key it was first batched under.
            if (key.length() == 0) {
                key = TraceKeyProvider.getCurrentKey();
                item.setTraceKey(key);
                if (key.length() == 0) {
                    continue;
                }
            }

            // Closes the running batch before this event joins, because currentKey still holds the
            // previous event's key here.
            if (currentKey != null && !currentKey.equals(key)) {
                addBatch(batches, currentKey, currentItems);
                currentItems = new ArrayList<AppExitReason>();
            }

            currentItems.add(item);
            currentKey = key;
        }

        // Flushes the last batch; if no event was kept, currentKey is still null and addBatch adds
        // nothing.
        addBatch(batches, currentKey, currentItems);

        return batches;
    }

    private static void addBatch(List<EventBatch> batches, String key, List<AppExitReason> items) {
        // Guards against the initial null key and against an empty run, so no batch ever has an
        // empty key or no events.
        if (key == null || key.length() == 0 || items == null || items.isEmpty()) {
            return;
        }

        JsonElement payload = buildPayload(items);
        // Key "k1" and payload {...} give the body "k1otelEvent{...}" followed by a newline, so
        // batches can be appended to one another directly.
        String body = key + "otelEvent" + payload.toString() + "\n";
        batches.add(new EventBatch(body, items));
    }

    /**
     * Pairs the wire body with the events it carries, so callers can restore exactly those events
     * if sending fails or remove them once sent.
     */
    static final class EventBatch {
        final String payload;
        final List<AppExitReason> events;

        EventBatch(String payload, List<AppExitReason> events) {
            this.payload = payload == null ? "" : payload;
            // Copies the list so the batch keeps its own membership even if the caller's list is
            // later changed.
            this.events = new ArrayList<AppExitReason>(events);
        }
    }
}
