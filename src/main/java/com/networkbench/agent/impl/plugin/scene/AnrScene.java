/*
 * Attaches the results of plugins that ran after an ANR to the block record, then queues that
 * record for upload. Each finished observer whose task reports with the scene adds a JSON entry
 * under its task id. The record is then appended to the harvest data's block list and, when debug
 * logging is on, logged as JSON.
 */
package com.networkbench.agent.impl.plugin.scene;

import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.block.BlockInfo;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.plugin.PluginObserver;
import com.networkbench.agent.impl.plugin.TriggerType;
import com.networkbench.agent.impl.util.AgentConfig;

public class AnrScene extends Scene {
    private BlockInfo blockInfo;
    boolean reportEnabled;

    public AnrScene(BlockInfo blockInfo, boolean reportEnabled) {
        super(TriggerType.after_anr);
        this.reportEnabled = reportEnabled;
        this.blockInfo = blockInfo;
    }

    @Override
    protected void completeSceneData() {
        for (PluginObserver pluginObserver : pluginObservers) {
            if (pluginObserver.finished && pluginObserver.task.isReportedWithScene()) {
                blockInfo.getUnknown().put(pluginObserver.task.taskId, PluginDataBuilder.buildUnknownData(pluginObserver));
            }
        }
        // Any throwable from queuing or logging is caught and ignored, so completing the scene
        // never throws to its caller.
        try {
            Harvest.getInstance().getHarvestData().blockInfos.add(blockInfo);

            if (AgentConfig.getInstance().isDebugLogEnabled()) {

                NBSAppAgent.debugLog(blockInfo.toJsonString(), "MonitorSDK_anr");

            }
        } catch (Throwable e) {
        }
    }

}
