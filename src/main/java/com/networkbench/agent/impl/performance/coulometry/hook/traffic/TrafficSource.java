/*
 * Implementations keep the baseline between calls, so each source measures one span at a time.
 */
package com.networkbench.agent.impl.performance.coulometry.hook.traffic;

/**
 * Where the app's network traffic is read from: snapshot sets the baseline, getIncrement gives the
 * traffic since the last baseline.
 */
public interface TrafficSource {
    void snapshot();

    long getIncrement();
}
