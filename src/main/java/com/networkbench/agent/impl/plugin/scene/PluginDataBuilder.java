/*
 * Turns a plugin observer's result into the JSON entry that scenes store under a task id: the
 * observer's own JSON form plus its plugin name and the agent's task data version.
 */
package com.networkbench.agent.impl.plugin.scene;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.plugin.PluginObserver;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonPrimitive;

public class PluginDataBuilder {
    public static JsonObject buildUnknownData(PluginObserver observer) {

        JsonObject object = observer.asJsonObject();
        object.add("plugin", new JsonPrimitive(observer.task.pluginName));
        object.add("pluginVer", new JsonPrimitive(NBSAgent.getTaskDataVersion()));
        AgentLogger.debug("createUnknownData : " + object.toString());
        return object;
    }
}
