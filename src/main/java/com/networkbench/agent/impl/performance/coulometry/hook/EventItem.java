/*
 * Mutable record of one hooked event: start and end times, alarm type, repeat interval, an
 * optional call stack and a start snapshot. Items sort by start time and convert to an EventRecord
 * of times and stack.
 */
package com.networkbench.agent.impl.performance.coulometry.hook;

import com.networkbench.agent.impl.performance.coulometry.source.EventRecord;

public class EventItem implements Comparable {
    public long startTime;
    public long endTime;
    public int type;
    public long interval;
    public StackTraceElement[] stackTrace; // 需要采样的堆栈
    public boolean sampled = false;
    public boolean closed = false;
    public long startSnapshot;
    public EventItem(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Negative while an event is still open with endTime at -1, as location requests leave it.
     */
    public long getDuration(){
        return (endTime - startTime);
    }

    public EventItem() {
    }

    public EventRecord toRecord() {
        return new EventRecord(startTime, endTime, stackTrace);
    }

    @Override
    public int compareTo(Object o) {
        return compareStartTime((EventItem) o);
    }

    @Override
    public String toString() {
        return "EventItem{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", type=" + type +
                ", interval=" + interval +
                '}'+"\nduration:"+(endTime - startTime) + '\n';
    }

    public int compareStartTime(EventItem eventItem) {
        return Long.compare(this.startTime,eventItem.startTime);
    }
}
