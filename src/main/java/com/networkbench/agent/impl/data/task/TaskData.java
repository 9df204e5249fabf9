/*
 * Wraps a plugin observer as a harvestable item, building its JSON from the plugin's own object
 * and adding task metadata, the session id and a version.
 */
package com.networkbench.agent.impl.data.task;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.plugin.PluginObserver;
import com.networkbench.agent.impl.session.screen.NBSBitmapBeansControl;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonPrimitive;

public class TaskData extends HarvestableObject {
    PluginObserver pluginTask;

    public TaskData(PluginObserver pluginTask) {
        this.pluginTask = pluginTask;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject result = pluginTask.asJsonObject();
        // A null plugin result is returned unchanged, with no fields added.
        if (result != null) {
            // The timestamp comes from the plugin's collect time passed through adjustCollectTime,
            // not from the current clock.
            result.add("timestamp", new JsonPrimitive(AgentConfig.getInstance().adjustCollectTime(pluginTask.getCollectTime())));
            // Tasks without an id get an empty taskId here and their name, upload type, scene and
            // execute domain further down; tasks with an id carry only the id.
            if (!pluginTask.task.hasTaskId) {
                result.add("taskId", new JsonPrimitive(""));
            } else {
                result.add("taskId", new JsonPrimitive(pluginTask.task.taskId));
            }
            result.add("session_id", new JsonPrimitive(NBSBitmapBeansControl.getInstance().getSessionId()));
            result.add("plugin", new JsonPrimitive(pluginTask.task.plugin));
            if (!pluginTask.task.hasTaskId) {
                result.add("taskName", new JsonPrimitive(pluginTask.task.taskName));
                result.add("uploadType", new JsonPrimitive(pluginTask.task.uploadType));
                result.add("scene", new JsonPrimitive(pluginTask.task.scene));
                result.add("executeDomain", new JsonPrimitive(pluginTask.task.executeDomain));
            }
            result.add("pluginVer", new JsonPrimitive(NBSAgent.getTaskDataVersion()));
        }
        return result;
    }
}
