/*
 * Keeps open location events as a list under the object's lock; an item equal to one already held
 * is not added again. finishEvent removes that item whatever times it is given, and finishing an
 * item that is not held changes nothing.
 */
package com.networkbench.agent.impl.performance.coulometry.source;

import com.networkbench.agent.impl.performance.coulometry.hook.EventItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the location requests that are open until they are finished.
 */
public class LocationHookSource extends HookSource {
    private final List<EventItem> openEvents = new ArrayList<EventItem>();

    public synchronized void recordEvent(EventItem eventItem) {
        if (!openEvents.contains(eventItem)) {
            openEvents.add(eventItem);
        }
    }

    /**
     * A request for updates: nothing in the app counts them (the battery module that would is left
     * out).
     */
    public synchronized void onRequestUpdates() {
    }

    public synchronized void finishEvent(long endTime, long startTime, EventItem eventItem) {
        openEvents.remove(eventItem);
    }
}
