/*
 * Tracks held wake locks as a list of event items under the object's lock, so hook threads can
 * acquire, release and report concurrently. Equal items are stored once: acquiring the same item
 * twice leaves one entry, and one release removes it whatever times it is given. update only logs
 * the count.
 */
package com.networkbench.agent.impl.performance.coulometry.recorder;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.performance.coulometry.hook.EventItem;
import com.networkbench.agent.impl.performance.coulometry.source.HookSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the wake locks that are held until they are released.
 */
public class WakeLockRecorder extends HookSource {
    private final List<EventItem> heldLocks = new ArrayList<EventItem>();

    public synchronized void onAcquire(EventItem eventItem) {
        if (!heldLocks.contains(eventItem)) {
            heldLocks.add(eventItem);
        }
    }

    public synchronized void update() {
        AgentLogger.logCoulometry("wake locks held: " + heldLocks.size());
    }

    public synchronized void onRelease(long endTime, long startTime, EventItem eventItem) {
        heldLocks.remove(eventItem);
    }
}
