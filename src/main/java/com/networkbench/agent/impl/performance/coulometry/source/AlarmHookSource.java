/*
 * recordEvent is synchronized and returns at once, keeping nothing from the item it is given.
 */
package com.networkbench.agent.impl.performance.coulometry.source;

import com.networkbench.agent.impl.performance.coulometry.hook.EventItem;

/**
 * Where the alarm hook hands the alarms it saw set and then removed. Nothing in the app reads them:
 * the battery module that would is left out.
 */
public class AlarmHookSource extends HookSource {

    public synchronized void recordEvent(EventItem eventItem) {
    }
}
