/*
 * Handles the scene run after a failed network request. The constructor exposes the request's
 * headers, URL, host and port as scene data for plugins. completeSceneData copies each finished,
 * scene-reported plugin result into both the request record and the error record, then hands the
 * error to Harvest before the transaction.
 */
package com.networkbench.agent.impl.plugin.scene;

import com.networkbench.agent.impl.data.HttpError;
import com.networkbench.agent.impl.harvest.ActionData;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.plugin.PluginObserver;
import com.networkbench.agent.impl.plugin.TriggerType;
import com.networkbench.agent.impl.util.ContentLengthLimit;
import com.networkbench.com.google.gson.JsonObject;

/**
 * 网络请求出错后触发的场景，插件结果写入 ActionData 和错误数据中
 */
public class HttpErrorScene extends Scene {
    private ActionData actionData;
    private HttpError errorData;

    public HttpErrorScene(ActionData actionData, HttpError error) {
        super(TriggerType.after_error);
        this.actionData = actionData;
        this.errorData = error;

        // Scene data is filled at construction, so the keys exist before any observer runs;
        // actionData is dereferenced here and so must be non-null, even though completeSceneData
        // checks it.
        putSceneData("requestHeader", actionData.requestHeaderParam);
        putSceneData("responseHeader", actionData.responseHeaderParam);
        putSceneData("pluginUrl", actionData.getUrl());
        putSceneData("hostName", ContentLengthLimit.getHostName(actionData.getUrl()));
        putSceneData("port", ContentLengthLimit.getPort(actionData.getUrl()));
    }

    @Override
    protected void completeSceneData() {
        AgentLogger.debug("NetworkScene completeSceneData :--------");
        for (PluginObserver pluginObserver : pluginObservers) {
            if (pluginObserver.finished && pluginObserver.task.isReportedWithScene()) {
                // The entry is built once per observer and the same object is put into both
                // records rather than rebuilt for each.
                JsonObject unknownJson = PluginDataBuilder.buildUnknownData(pluginObserver);
                if (actionData != null && actionData.getUnknown() != null) {
                    actionData.getUnknown().put(pluginObserver.task.taskId, unknownJson);
                }

                // Each record is skipped on its own when it or its unknown map is null, so one
                // missing record does not stop the other from being filled.
                if (errorData != null && errorData.getUnknown() != null) {
                    errorData.getUnknown().put(pluginObserver.task.taskId, unknownJson);
                }
            }
        }
        // Both records are handed over even when no plugin result was attached.
        Harvest.addHttpErrorForScene(errorData);
        Harvest.addHttpTransactionForScene(actionData);
    }

    public HttpError getErrorData() {
        return errorData;
    }
}
