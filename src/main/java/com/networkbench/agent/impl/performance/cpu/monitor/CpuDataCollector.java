/*
 * Schedules and runs a foreground CPU sampling job, which takes process CPU time and per-thread
 * snapshots on either side of a short sleep and hands the result to a recorder. updateConfig swaps
 * in a new configuration and forwards it to the exception manager. scheduleCollection copies the
 * current configuration onto the monitor's recorder, creates that recorder's task only once, and
 * submits it to the shared task manager. Each run skips itself when less than the configured front
 * interval has passed since the recorder's last sample.
 */
package com.networkbench.agent.impl.performance.cpu.monitor;

import com.networkbench.agent.impl.harvest.ScreenNameManager;
import com.networkbench.agent.impl.harvest.config.attribute.HarvestAttribute;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.performance.cpu.CpuModuleWrapper;
import com.networkbench.agent.impl.performance.cpu.collector.CpuRecorder;
import com.networkbench.agent.impl.performance.cpu.task.CpuTask;
import com.networkbench.agent.impl.performance.cpu.task.CpuTaskManager;
import com.networkbench.agent.impl.performance.config.CpuConfig;
import com.networkbench.agent.impl.performance.cpu.data.CpuUsage;
import com.networkbench.agent.impl.performance.cpu.data.ThreadSnapshot;
import com.networkbench.agent.impl.performance.cpu.util.CpuTimeUtils;
import com.networkbench.agent.impl.performance.threadcpu.ThreadCpuUtils;

import java.util.HashMap;

public class CpuDataCollector {

    private CpuConfig config = new CpuConfig();

    public void updateConfig(HarvestAttribute attribute) {
        // The cast expects a CpuConfig; any other attribute type throws ClassCastException before
        // the exception manager sees the update.
        this.config = (CpuConfig) attribute;

        AgentLogger.debug("updateConfig :" + config.toString());

        CpuExceptionManager.CpuExceptionManagerHolder.getInstance().updateConfig(config);
    }

    public void scheduleCollection(final CpuDataCollector recorder, CpuMonitor cpuMonitor) {
        CpuConfig config = this.config;
        if (config != null) {
            final CpuRecorder cpuRecorder = cpuMonitor.cpuRecorder;
            cpuRecorder.config = config;
            // The task is built once per recorder, so later calls only pass the latest config to
            // the recorder and submit the same task object again.
            if (cpuRecorder.task == null) {
                cpuRecorder.task = new CpuTask() {
                    @Override
                    public void run() {
                        // Errors are caught inside the task, so a failed sample is logged and does
                        // not reach the executor.
                        try {
                            collectCpuData(cpuRecorder);
                        } catch (Throwable throwable) {
                            AgentLogger.error("CpuDataCollector run error: " + throwable.getMessage(), throwable);
                        }
                    }
                };
            }
            if (cpuRecorder.task != null) {
                CpuTaskManager.getInstance().scheduleTask(cpuRecorder.task);
            }
        }
    }

    /**
     * 采集cpu数据
     *
     * @param cpuDataCollector
     */
    private void collectCpuData(CpuRecorder cpuDataCollector) {
        long cpuInterval = cpuDataCollector.config.getFrontCollectInterval();
        AgentLogger.debug("CpuDataCollector handleCpuDataCollection cpuInterval : " + cpuInterval);
        long currentTime = System.currentTimeMillis();
        //距离上一次cpu采集时间小于采集周期的，不采集此次数据
        if (currentTime - cpuDataCollector.sampleEndTime < cpuInterval) {
            AgentLogger.debug("CpuDataCollector handleCpuDataCollection return : " + (currentTime - cpuDataCollector.sampleEndTime) + " " + cpuInterval);
            return;
        }
        // The timestamp is set before measuring, so a sample that later throws still holds off the
        // next run for one full interval.
        cpuDataCollector.sampleEndTime = currentTime;
        long startCpuTime = CpuTimeUtils.getProcessCpuTime();
        long startTime = System.currentTimeMillis();
        HashMap<Integer, ThreadSnapshot> startSnapshotMap = new HashMap<Integer, ThreadSnapshot>();
        HashMap<Integer, ThreadSnapshot> endSnapshotMap = new HashMap<Integer, ThreadSnapshot>();

        int pid = android.os.Process.myPid();
        ThreadCpuUtils.collectCpuInfo(pid, startSnapshotMap);

        try {
            // The 360 ms sleep is the measurement window. An interrupt ends it early and the
            // sample is still computed, with the interrupt flag set again for the executor thread.
            Thread.sleep(360);
        } catch (InterruptedException e) {
            AgentLogger.error("CpuDataCollector InterruptedException stop error", e);
            Thread.currentThread().interrupt();
        }

        ThreadCpuUtils.collectCpuInfo(pid, endSnapshotMap);
        long endCpuTime = CpuTimeUtils.getProcessCpuTime();
        // Speed is CPU ticks per wall-clock second divided by the tick rate. For example, 36 ticks
        // over 360 ms at 100 ticks per second gives 36*1000/360/100 = 1.0. With zero elapsed time,
        // the double division gives infinity or NaN instead of throwing.
        double cpuSpeed = (double) ((endCpuTime - startCpuTime) * 1000.0D / (double) (System.currentTimeMillis() - startTime) / (double) CpuTimeUtils.getClockTicks());
        long endTime = System.currentTimeMillis();
        long currentCpuUsageTime = endTime - startTime;
        long currentCpuNum = CpuTimeUtils.getCoreCount();
        // A negative duration or core count cancels the task held by CpuModuleWrapper, and nothing
        // is reported.
        if (currentCpuUsageTime <= -1 || currentCpuNum < 0) {
            //至少采集时间获取异常，取消前台数据采集
            CpuTaskManager.getInstance().cancelTask(CpuModuleWrapper.getInstance().getCpuTask());
            AgentLogger.debug("CpuTaskManager cancelTask CpuModuleWrapper CpuTask ,  getCpuUsageTime error!");
            return;
        }
        float cpuRatetime = (float) endCpuTime - startCpuTime;
        AgentLogger.debug("CpuDataCollector handleCpuDataCollection cpuRatetime : " + cpuRatetime);
        //cpu使用率 = 采集时间内所有cpu的使用时间 / （采集时间*cpu核数）
        cpuRatetime = cpuRatetime / (float) ((long) currentCpuNum * currentCpuUsageTime * (long) CpuTimeUtils.getClockTicks() / 1000.0F);

        CpuUsage cpuUsage = new CpuUsage(ScreenNameManager.getCurrentActivityName(), (double) cpuRatetime, cpuSpeed);
        // The window length is converted from milliseconds to clock ticks, so 360 ms at 100 ticks
        // per second is passed as 36.
        cpuDataCollector.reportCpuUsage(currentCpuUsageTime * (long) CpuTimeUtils.getClockTicks() / 1000.0F, startSnapshotMap, endSnapshotMap, cpuUsage);
    }

    public void start() {
        CpuExceptionManager.CpuExceptionManagerHolder.getInstance().start();
    }
}
