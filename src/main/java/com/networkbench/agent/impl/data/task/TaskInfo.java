/*
 * A task description that parse fills from one collector JSON object. It has an expiry check and a
 * volatile running flag that other threads may read and set.
 */
package com.networkbench.agent.impl.data.task;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One task that the collector hands out: its id, the plugin that runs it, its name, how its result
 * is uploaded, the scene that starts it, the domain it runs against, and until when it runs.
 */
public class TaskInfo {
    public String taskId = "";
    public boolean hasTaskId;
    public String plugin = "";
    /** The same plugin name, under the name the scene's data builder reads. */
    public String pluginName = "";
    public String taskName = "";
    public int uploadType;
    public String scene = "";
    public String executeDomain = "";
    private long endTime;
    private volatile boolean running;

    /** Reads the task from the collector's JSON; false when it names no plugin. */
    public boolean parse(JSONObject json) {
        // optString returns an empty string for missing keys, and optInt and optLong return 0, so
        // absent fields never throw and every field is overwritten.
        taskId = json.optString("taskId");
        hasTaskId = !TextUtils.isEmpty(taskId);
        plugin = json.optString("plugin");
        pluginName = plugin;
        taskName = json.optString("taskName");
        uploadType = json.optInt("uploadType");
        scene = json.optString("scene");
        executeDomain = json.optString("executeDomain");
        endTime = json.optLong("endTime");
        // A task with no plugin is reported as invalid, but its fields have still been
        // overwritten.
        return !TextUtils.isEmpty(plugin);
    }

    /** A task without an end time never expires. */
    public boolean isExpired() {
        // endTime is compared with System.currentTimeMillis, so it is taken as epoch milliseconds.
        // A value of 0 or less means the task has no end.
        return endTime > 0 && System.currentTimeMillis() > endTime;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
