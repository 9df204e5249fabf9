package com.networkbench.agent.impl.performance.coulometry.recorder;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.performance.coulometry.hook.EventItem;
import com.networkbench.agent.impl.performance.coulometry.source.EventRecord;
import com.networkbench.agent.impl.performance.coulometry.source.HookSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the wake locks that are held and each released one.
 */
public class WakeLockRecorder extends HookSource {
    private final List<EventItem> heldLocks = new ArrayList<EventItem>();
    private final List<EventRecord> records = new ArrayList<EventRecord>();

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
        records.add(new EventRecord(startTime, endTime, eventItem.stackTrace));
    }
}
