/*
 * Allows at most one sampling window per five seconds, measured on the elapsed-realtime clock,
 * which keeps counting while the device sleeps.
 */
package com.networkbench.agent.impl.performance.cpu.monitor;

import android.os.SystemClock;

public class SampleThrottle {
    private static final long SAMPLE_MIN_TIME = 5000;
    public AssistStatMonitor monitor;
    private long lastSampleTime;
    private boolean due = false;

    public SampleThrottle(AssistStatMonitor m) {
        this.monitor = m;
    }

    private void refreshDue(){
        final long currentTimeMs = SystemClock.elapsedRealtime();
        // A zero last time marks the first call, which is always due. With the last sample at
        // 10000, a call at 14999 is not due and leaves the time unchanged; a call at 15000 is due
        // and moves it to 15000.
        if(lastSampleTime == 0 || (currentTimeMs - lastSampleTime) >= SAMPLE_MIN_TIME){
            lastSampleTime = currentTimeMs;
            due = true;
        } else {
            due = false;
        }
    }

    public final boolean shouldSample(){
        refreshDue();
        return due;
    }

}
