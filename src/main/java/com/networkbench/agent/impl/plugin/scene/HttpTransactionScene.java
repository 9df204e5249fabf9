/*
 * Handles the scene run after a completed network request. The constructor exposes the request
 * headers, URL, host and port as scene data. completeSceneData puts each finished observer's
 * result under its task id in the request's unknown map, but only when the task reports with the
 * scene, then passes the request to Harvest.
 */
package com.networkbench.agent.impl.plugin.scene;

import com.networkbench.agent.impl.harvest.ActionData;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.plugin.PluginObserver;
import com.networkbench.agent.impl.plugin.TriggerType;
import com.networkbench.agent.impl.util.ContentLengthLimit;

/**
 * 网络请求完成后触发的场景，插件结果写入 ActionData 中
 */
public class HttpTransactionScene extends Scene {
    private ActionData actionData;

    public HttpTransactionScene(ActionData actionData) {
        super(TriggerType.after_net);
        this.actionData = actionData;

        // actionData is read directly here, so a null request fails at construction although
        // completeSceneData tolerates null.
        putSceneData("requestHeader", actionData.requestHeaderParam);
        putSceneData("responseHeader", actionData.responseHeaderParam);
        putSceneData("hostName", ContentLengthLimit.getHostName(actionData.getUrl()));
        putSceneData("pluginUrl", actionData.getUrl());
        putSceneData("port", ContentLengthLimit.getPort(actionData.getUrl()));
    }

    @Override
    protected void completeSceneData() {
        AgentLogger.debug("NetworkScene completeSceneData :--------");
        for (PluginObserver pluginObserver : pluginObservers) {
            if (pluginObserver.finished && pluginObserver.task.isReportedWithScene()) {
                if (actionData != null && actionData.getUnknown() != null) {
                    actionData.getUnknown().put(pluginObserver.task.taskId,
                            PluginDataBuilder.buildUnknownData(pluginObserver));
                }
            }
        }
        // Runs whether or not any result was attached, so the request is queued either way.
        Harvest.addHttpTransactionForScene(actionData);
    }

}
