package com.networkbench.agent.impl.performance.coulometry.source;

import com.networkbench.agent.impl.performance.coulometry.hook.EventItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the alarms that the alarm hook saw set and then removed.
 */
public class AlarmHookSource extends HookSource {
    private final List<EventRecord> records = new ArrayList<EventRecord>();

    public synchronized void recordEvent(EventItem eventItem) {
        records.add(eventItem.toRecord());
    }
}
