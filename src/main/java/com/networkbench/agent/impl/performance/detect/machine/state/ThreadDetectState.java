/*
 * Runs a 5-second sampling task while the thread-detection state is active. Each run records the
 * process CPU load and compares thread CPU snapshots to capture stack traces of busy threads.
 * After config.collectTime milliseconds the samples are averaged, and if the load is high enough
 * and busy threads were captured, one CpuExceptionData goes to the reporter. The end of a window,
 * a low reading from the second run on, or onExit clears all data and cancels the task. The lists
 * are copy-on-write, and resetState can run on the caller's thread while the task is adding to
 * them.
 */
package com.networkbench.agent.impl.performance.detect.machine.state;

import android.os.Looper;

import com.networkbench.agent.impl.harvest.ScreenNameManager;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.performance.cpu.PerformanceManager;
import com.networkbench.agent.impl.performance.config.CpuConfig;
import com.networkbench.agent.impl.performance.cpu.data.CpuExceptionData;
import com.networkbench.agent.impl.performance.cpu.data.ThreadCpuInfo;
import com.networkbench.agent.impl.performance.detect.machine.CpuExceptionStateMachine;
import com.networkbench.agent.impl.performance.cpu.detect.machine.CpuLoadChecker;
import com.networkbench.agent.impl.performance.cpu.detect.machine.CpuStateType;
import com.networkbench.agent.impl.performance.cpu.task.CpuTask;
import com.networkbench.agent.impl.performance.cpu.task.CpuTaskManager;
import com.networkbench.agent.impl.performance.cpu.util.CpuLoadUtils;
import com.networkbench.agent.impl.performance.cpu.util.CpuTimeUtils;
import com.networkbench.agent.impl.performance.cpu.util.LimitedThreadCpuList;
import com.networkbench.agent.impl.performance.threadcpu.ThreadCpuUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThreadDetectState extends BaseCpuState {

    private CpuConfig config;
    int checkCount = 0;
    String reason;
    long startTime = 0;
    List<Double> cpuLoadSamples = new CopyOnWriteArrayList();
    List<ThreadCpuInfo> exceptionThreads = new CopyOnWriteArrayList();
    List<ThreadCpuInfo> exceptionThreadData = new CopyOnWriteArrayList();

    @Override
    public CpuStateType getStateType() {
        return CpuStateType.THREAD_DETECT;
    }

    /**
     * Only the first run after a reset sets startTime, so the window is measured from the first
     * sample rather than from onEnter.
     */
    private void markStartTime() {
        if (this.checkCount == 0) {
            this.startTime = System.currentTimeMillis();
        }
    }

    /**
     * Field initializer: the first run has no delay, then the task runs every 5000 ms. With the
     * default collectTime of 30000, runs fall at about 0, 5, ..., 30 s, and the seventh run
     * reports.
     */
    private final CpuTask detectTask = new CpuTask(0, getPeriod()) {
        @Override
        public void run() {
            try {
                markStartTime();
                checkCount++;
                double currentCpuLoad = CpuLoadUtils.getCpuLoad();
                cpuLoadSamples.add(currentCpuLoad);
                AgentLogger.verbose("currentCpuLoad: " + currentCpuLoad);
                if (isDetectionPeriodElapsed()) {
                    reportException();
                    resetState();
                    return;
                }
                boolean cpuLoadHigh = CpuLoadChecker.isCpuLoadHigh(config, currentCpuLoad);
                // The first run is never cut short, so collectThreadExceptionData gets one run to
                // take its baseline snapshot before a low reading can end detection.
                if (checkCount >= 2 && !cpuLoadHigh) {
                    AgentLogger.debug("ThreadDetectState executeCpuTask, count >= 2, resetAndSwitchToProcessDetectState");
                    resetState();
                    return;
                }
                collectThreadExceptionData();
            } catch (Throwable th) {
                AgentLogger.debug("ThreadDetectState executeCpuTask has error: " + th.getMessage());
            }

        }

    };

    private boolean isDetectionPeriodElapsed() {
        return System.currentTimeMillis() - startTime >= config.collectTime && !cpuLoadSamples.isEmpty();
    }

    public ThreadDetectState(CpuExceptionStateMachine cpuExceptionStateMachine) {
        super(cpuExceptionStateMachine);
    }

    protected final long getPeriod() {
        return 5000;
    }

    @Override
    public final void onEnter(CpuConfig cpuConfig, String str) {
        super.onEnter(cpuConfig, str);
        if (started) {
            return;
        }
        this.reason = str;
        this.config = cpuConfig;
        this.startTime = System.currentTimeMillis();
        CpuTaskManager.getInstance().scheduleTask(this.detectTask);
        this.started = true;
        AgentLogger.debug("ThreadDetectState startexceptionstate run----> Period :" + getPeriod());
    }

    // compares against the previous snapshot and records stack traces of busy threads
    final void collectThreadExceptionData() {
        List<ThreadCpuInfo> arrayList = new ArrayList();
        // The first call only stores a baseline snapshot; busy threads can be found only from the
        // second call on, by comparing against it.
        if (this.exceptionThreads.isEmpty()) {
            ThreadCpuUtils.collectThreadStats(this.exceptionThreads);
            return;
        }
        ThreadCpuUtils.collectThreadStats(arrayList);
        List<ThreadCpuInfo> filterBusyThreads = ThreadCpuUtils.filterBusyThreads(android.os.Process.myPid(), this.exceptionThreads, this.config.maxThreadCpuRate);
        // Returns without replacing the baseline, so the next call compares across a longer gap.
        if (filterBusyThreads.isEmpty() || filterBusyThreads.size() > 30) {
            return;
        }
        ThreadGroup threadGroup = Looper.getMainLooper().getThread().getThreadGroup();
        int activeCount = threadGroup.activeCount();
        // Adds half the active count as spare room because enumerate drops threads that do not
        // fit; 20 active threads gives 30 slots.
        int i = activeCount + (activeCount / 2);
        Thread[] threadArr = new Thread[i];
        threadGroup.enumerate(threadArr);
        StringBuilder sb = new StringBuilder();
        LimitedThreadCpuList limitArrayList = new LimitedThreadCpuList(20);
        AgentLogger.debug("collectThreadExceptionData threadArr length: " + i);
        for (ThreadCpuInfo threadCpuInfo : filterBusyThreads) {
            AgentLogger.debug("collectThreadExceptionData for each  task Thread--->threadName: " + threadCpuInfo.threadName);
            if (threadCpuInfo.threadName.equals(Thread.currentThread().getName())) {
                AgentLogger.debug("collectThreadExceptionData skip current thread: " + threadCpuInfo.threadName);
            } else {
                for (int i2 = 0; i2 < i; i2++) {
                    Thread thread = threadArr[i2];
                    if (thread == null) {
                        // enumerate fills the array from index 0, so the first null marks the end
                        // of the listed threads.
                        break;
                    }
                    // the recorded name may be cut to its first 15 characters
                    if (threadCpuInfo.threadName.equals(thread.getName()) || (thread.getName().length() > 15 && threadCpuInfo.threadName.equals(thread.getName().substring(0, 15)))) {
                        List<StackTraceElement> arrayList2 = new ArrayList<>(Arrays.asList(thread.getStackTrace()));
                        if (!arrayList2.isEmpty()) {
                            // Reversed so the outermost frame comes first; the maxStackDepth cap
                            // (40 by default) then keeps the outermost frames and drops the
                            // innermost ones.
                            Collections.reverse(arrayList2);
                            int i3 = 0;
                            for (StackTraceElement stackTraceElement : arrayList2) {
                                i3++;
                                sb.append(stackTraceElement.getClassName());
                                sb.append(".");
                                sb.append(stackTraceElement.getMethodName());
                                sb.append("(");
                                sb.append(stackTraceElement.getFileName());
                                sb.append(":");
                                sb.append(stackTraceElement.getLineNumber());
                                sb.append(")\n");
                                if (i3 >= this.config.maxStackDepth) {
                                    break;
                                }
                            }
                            threadCpuInfo.stackTrace = sb.toString();
                            // Usage as a multiple of the threshold: cpuUsage 0.12 with
                            // maxThreadCpuRate 0.05 gives 2.40.
                            threadCpuInfo.usageRate = String.format("%.2f", new Object[]{Double.valueOf(threadCpuInfo.cpuUsage / this.config.maxThreadCpuRate)});
                            limitArrayList.addLimited(threadCpuInfo);
                            // The builder is shared across threads, so it is emptied before the
                            // next match; the break stops at the first matching thread with a
                            // non-empty stack.
                            sb.setLength(0);
                            break;
                        }
                        // An empty stack falls through, and the search continues with later
                        // threads whose name matches.
                        AgentLogger.debug("collectThreadExceptionData stackTraceElements is empty , continue");
                    }
                }
            }
        }
        limitArrayList.trim();
        AgentLogger.debug("collectThreadExceptionData limitArrayList size: " + limitArrayList.size());
        this.exceptionThreadData.addAll(limitArrayList);
        // This call's snapshot becomes the baseline for the next call.
        this.exceptionThreads = arrayList;
    }

    final void resetState() {
        this.cpuLoadSamples.clear();
        this.exceptionThreadData.clear();
        this.exceptionThreads.clear();
        this.startTime = 0;
        this.checkCount = 0;
        this.started = false;
        // Cancelling here and clearing started lets the next onEnter schedule the task again.
        CpuTaskManager.getInstance().cancelTask(this.detectTask);
    }

    public void reportException() {
        // One pass over the samples computes their sum (d) and maximum (d2); d2 starts at 0, so a
        // negative sample never becomes the maximum.
        double d = 0.0d;
        double d2 = 0.0d;
        for (Double d3 : this.cpuLoadSamples) {
            double doubleValue = d3.doubleValue();
            if (d2 >= doubleValue) {
                doubleValue = d2;
            }
            d2 = doubleValue;
            d += d3.doubleValue();
        }
        AgentLogger.debug("report exception data, exception thread size is: " + this.exceptionThreadData.size());
        double size = d / ((double) this.cpuLoadSamples.size());
        // Example: samples 2.0, 4.0 and 3.0 give a mean of 3.0 and a max of 4.0, which meets the
        // default threshold of 3.0. The second test passes when the mean reaches 80 percent of
        // CpuTimeUtils.getTotalCpuTime().
        if (size >= this.config.maxProcessForeCpuSpeed || ((size * 100.0d) / ((double) CpuTimeUtils.getTotalCpuTime())) >= 80.0d) {
            AgentLogger.debug("create ExceptionCpuData...");
            // A final snapshot adds threads that became busy since the last run before the report
            // is built.
            collectThreadExceptionData();
            long totalCpuTime = CpuTimeUtils.getTotalCpuTime();
            double d3 = 0.0d;
            double d4 = 0.0d;
            // Without a positive total, the normalized mean and max stay 0.
            if (totalCpuTime > 0) {
                d3 = size / ((double) totalCpuTime);
                d4 = d2 / ((double) totalCpuTime);
            }
            // Nothing is sent if no busy-thread stack was captured during the window, even when
            // the load crossed the threshold.
            if (!this.exceptionThreadData.isEmpty()) {
                PerformanceManager.getInstance().getReporter().report(new CpuExceptionData(size, d2, d3, d4, this.exceptionThreadData, ScreenNameManager.getCurrentActivityName()));
            }
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        // Exiting cancels the task and drops all collected data, so a later entry starts a fresh
        // window.
        resetState();
    }
}
