/*
 * Holds the harvest interval, 60 unless changed; setInterval stores whatever value it is given.
 */
package com.networkbench.agent.impl.harvest;

/**
 * How often the agent harvests, in seconds.
 */
public class HarvestConfiguration {
    private long interval = 60;

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
