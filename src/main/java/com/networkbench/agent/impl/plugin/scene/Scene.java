/*
 * Base for trigger scenes that run plugin observers and finish with their results. Callers
 * register observers with addObserver and start them with notifyObservers; each observer reports
 * back through onResponse. When the response count reaches the observer count, the subclass's
 * completeSceneData runs. Every response also runs runDiagnosis and clears the task's running flag
 * in its ObserverState.
 */
package com.networkbench.agent.impl.plugin.scene;

import android.text.TextUtils;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.logging.LogSink;
import com.networkbench.agent.impl.log.LogSinkFactory;
import com.networkbench.agent.impl.plugin.PluginObserver;
import com.networkbench.agent.impl.plugin.TriggerType;
import com.networkbench.agent.impl.plugin.callback.NBSDownloadDiagnosisTaskResult;
import com.networkbench.agent.impl.plugin.callback.NBSICMPPingDiagnosisTaskResult;
import com.networkbench.agent.impl.plugin.callback.NBSMTRDiagnosisTaskResult;
import com.networkbench.agent.impl.plugin.callback.NBSTCPPingDiagnosisTaskResult;
import com.networkbench.agent.impl.plugin.download.DownloadPluginObserver;
import com.networkbench.agent.impl.plugin.icmp.IcmpPingPluginObserver;
import com.networkbench.agent.impl.plugin.mtr.MtrPluginObserver;
import com.networkbench.agent.impl.plugin.tcpping.TcpPingPluginObserver;
import com.networkbench.agent.impl.util.HarvestSender;
import com.networkbench.agent.impl.util.AgentConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 触发场景的父类
 */
public abstract class Scene {
    protected static LogSink logger = LogSinkFactory.getLogSink();
    /**
     * 场景附带的数据
     */
    protected Map<String, Object> sceneData;

    // 场景中注册的插件观察者
    List<PluginObserver> pluginObservers;
    // 场景类型
    public TriggerType pluginType;
    // 响应的数量
    protected AtomicInteger responseCount;

    public Scene(TriggerType pluginType) {
        sceneData = new HashMap<>();
        this.pluginObservers = new CopyOnWriteArrayList<>();
        this.pluginType = pluginType;
        this.responseCount = new AtomicInteger(0);
    }

    /**
     * Compares getIdentity values, so distinct observer objects with equal identity count as
     * duplicates; the scan stops at the first match.
     */
    private boolean isDuplicate(PluginObserver pluginObserver) {
        for (PluginObserver observer : pluginObservers) {
            if (observer.getIdentity().equals(pluginObserver.getIdentity())) {
                AgentLogger.debug("这个pluginObserver已经注册过类似的了.." + pluginObserver.toString());
                return true;
            }
        }
        return false;
    }

    /**
     * 添加插件监听
     *
     * @param pluginObserver pluginObserver
     * @param validate 为 true 时跳过已注册过的同类观察者
     */
    public void addObserver(PluginObserver pluginObserver, Boolean validate) {
        // Null observers are ignored. The duplicate check and the add share a lock on the list, so
        // two validated adds with the same identity cannot both get in; validate is unboxed and
        // must not be null.
        if (pluginObserver != null) {
            synchronized (pluginObservers) {
                if (validate && isDuplicate(pluginObserver)) {
                    return;
                }
                pluginObservers.add(pluginObserver);
            }
        }
    }

    public List<PluginObserver> getObservers() {
        return pluginObservers;
    }

    /**
     * 通知
     */
    public void notifyObservers() {
        AgentLogger.debug("PluginObserver notifyObservers list.size():" + pluginObservers.size());

        // With no observers no response will arrive, so the scene is completed here instead.
        if (pluginObservers.size() <= 0) {
            // 没有插件执行，直接处理上传数据
            completeSceneData();
            return;
        }
        for (PluginObserver pluginObserver : pluginObservers) {
            AgentLogger.debug("PluginObserver notifyObservers pluginObserver.getClass().getSimpleName():" + pluginObserver.getClass().getSimpleName());
            // Completion is left to onResponse, which counts responses against the list size.
            pluginObserver.execute();
        }
    }

    /**
     * 场景拓展出的数据
     */
    public Map<String, Object> getSceneData() {
        return sceneData;
    }

    /**
     * Reached from onResponse when the count matches, or from notifyObservers when the list is
     * empty.
     */
    abstract protected void completeSceneData();

    /**
     * Synchronized on the scene, so concurrent responses cannot handle the same observer twice.
     * diagnosisHandled is set even when skipPluginDiagnosis suppresses the delegate call and
     * sending.
     */
    protected synchronized void runDiagnosis() {
        for (PluginObserver pluginObserver : pluginObservers) {
            // 已完成、不随场景上报，并且没有做过诊断处理
            if (pluginObserver.finished && !pluginObserver.diagnosisHandled && !pluginObserver.task.isReportedWithScene()) {
                if (!AgentConfig.skipPluginDiagnosis) {
                    if (pluginObserver.task.diagnosisTask != null) {
                        // Delegate errors are swallowed so the result is still sent and the
                        // observer still marked handled.
                        try {
                            dispatchDiagnosis(pluginObserver);
                        } catch (Throwable e) {

                        }
                    }
                    HarvestSender.sendResult(pluginObserver);
                }
                pluginObserver.diagnosisHandled = true;
            }
        }
    }

    /**
     * Picks the result type by the observer's concrete class and lets that observer fill it before
     * passing it to the delegate; other observer types and a null delegate get nothing.
     */
    private void dispatchDiagnosis(PluginObserver pluginObserver) {
        if (pluginObserver.task.diagnosisTask.getDelegate() != null) {
            if (pluginObserver instanceof MtrPluginObserver) {
                MtrPluginObserver mtrPluginObserver = (MtrPluginObserver) pluginObserver;
                NBSMTRDiagnosisTaskResult mtrDiagnosisData = new NBSMTRDiagnosisTaskResult();
                mtrPluginObserver.fillResult(mtrDiagnosisData);
                pluginObserver.task.diagnosisTask.getDelegate().diagnosisTask(mtrDiagnosisData);

            } else if (pluginObserver instanceof TcpPingPluginObserver) {
                TcpPingPluginObserver tcpPluginObserver = (TcpPingPluginObserver) pluginObserver;
                NBSTCPPingDiagnosisTaskResult tcpData = new NBSTCPPingDiagnosisTaskResult();
                tcpPluginObserver.fillResult(tcpData);
                pluginObserver.task.diagnosisTask.getDelegate().diagnosisTask(tcpData);

            } else if (pluginObserver instanceof IcmpPingPluginObserver) {
                IcmpPingPluginObserver icmpPluginObserver = (IcmpPingPluginObserver) pluginObserver;
                NBSICMPPingDiagnosisTaskResult icmpData = new NBSICMPPingDiagnosisTaskResult();
                icmpPluginObserver.fillResult(icmpData);
                pluginObserver.task.diagnosisTask.getDelegate().diagnosisTask(icmpData);
            } else if (pluginObserver instanceof DownloadPluginObserver) {
                DownloadPluginObserver downPluginObserver = (DownloadPluginObserver) pluginObserver;
                NBSDownloadDiagnosisTaskResult downloadData = new NBSDownloadDiagnosisTaskResult();
                downPluginObserver.fillResult(downloadData);
                pluginObserver.task.diagnosisTask.getDelegate().diagnosisTask(downloadData);
            }
        }
    }

    public void removeObserver(PluginObserver pluginObserver) {
        if (pluginObserver != null) {
            pluginObservers.remove(pluginObserver);
        }
    }


    /**
     * put data to scene
     */
    public void putSceneData(String key, Object jsonElement) {
        // A later put with the same key replaces the earlier value.
        sceneData.put(key, jsonElement);
    }


    /**
     * plugin response callback
     *
     * @param taskId 完成的任务 id
     */
    public void onResponse(String taskId) {
        try {
            // With three observers, completion fires on the third response; later responses push
            // the count past the size, so completeSceneData does not run again.
            if (responseCount.incrementAndGet() == pluginObservers.size()) {
                completeSceneData();
            }
            // Runs after completion, so scene-reported results are attached first; observers
            // already handled are skipped.
            runDiagnosis();
            AgentLogger.debug("onResponse  执行完一个task Id :  " + taskId);
            if (!TextUtils.isEmpty(taskId)) {

                // An empty or null taskId leaves every ObserverState unchanged.
                ObserverState state = SceneManager.getInstance().observerStates.get(taskId);
                if (state != null) {
                    state.state = false;
                    AgentLogger.debug("onResponse  执行完一个task Id observerData state:  " + false);
                }

            }
        } catch (Throwable e) {

        }
    }

}
