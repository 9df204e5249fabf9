package com.networkbench.agent.impl.performance.coulometry.source;

import com.networkbench.agent.impl.performance.coulometry.hook.EventItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the location requests that are open, counts the requests, and keeps each finished one.
 */
public class LocationHookSource extends HookSource {
    private final List<EventItem> openEvents = new ArrayList<EventItem>();
    private final List<EventRecord> records = new ArrayList<EventRecord>();
    private int requestCount;

    public synchronized void recordEvent(EventItem eventItem) {
        if (!openEvents.contains(eventItem)) {
            openEvents.add(eventItem);
        }
    }

    public synchronized void onRequestUpdates() {
        requestCount++;
    }

    public synchronized void finishEvent(long endTime, long startTime, EventItem eventItem) {
        openEvents.remove(eventItem);
        records.add(new EventRecord(startTime, endTime, eventItem.stackTrace));
    }
}
