/*
 * Traffic source that records nothing and always reports an increment of zero.
 */
package com.networkbench.agent.impl.performance.coulometry.hook.traffic;

public class NoOpTraffic implements TrafficSource {
    @Override
    public void snapshot() {
        // do nothing
    }

    @Override
    public long getIncrement() {
        return 0L;
    }
}
