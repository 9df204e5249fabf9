/*
 * Subclasses build the JSON result and set collectTime, which only they and the package can write;
 * getCollectTime exposes it read-only. The task, trigger and interval are public fields with no
 * checks.
 */
package com.networkbench.agent.impl.plugin;

import com.networkbench.agent.impl.data.task.TaskInfo;
import com.networkbench.com.google.gson.JsonObject;

/**
 * Runs one task of a plugin and gives its result as JSON.
 */
public abstract class PluginObserver {
    /** The task this observer runs. */
    public TaskInfo task;
    /** What starts the observer, an IntervalTrigger for one that repeats. */
    public Object trigger;
    /** Seconds between runs of an interval-triggered observer. */
    public int interval;
    protected long collectTime;

    public long getCollectTime() {
        return collectTime;
    }

    public abstract JsonObject asJsonObject();
}
