/*
 * Turns two per-thread CPU time snapshots into a list of each thread's share of a total CPU time,
 * ranked highest first. The list, followed by the reporter object, goes to a data sink.
 * calculateCpuUsage pairs threads by id across the snapshots, and reportCpuUsage is its only
 * caller shown.
 */
package com.networkbench.agent.impl.performance.detect;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.performance.cpu.PerformanceManager;
import com.networkbench.agent.impl.performance.cpu.api.CpuExceptionListener;
import com.networkbench.agent.impl.performance.config.CpuConfig;
import com.networkbench.agent.impl.performance.cpu.data.CpuDataSink;
import com.networkbench.agent.impl.performance.cpu.data.ThreadCpuInfo;
import com.networkbench.agent.impl.performance.cpu.task.CpuTask;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

public class CpuDataCollector {

    public CpuConfig config;
    public CpuTask task;
    public long processCpuTimeStart;
    public long processCpuTimeEnd;
    public long sampleStartTime;
    public long sampleEndTime;
    public CpuExceptionListener listener;


    public CpuDataCollector(CpuExceptionListener cpuExceptionListener) {
        this.listener = cpuExceptionListener;
    }

    @SuppressLint({"DefaultLocale"})
    public final void reportCpuUsage(float totalCpuTime, Map<Integer, ThreadCpuInfo> map, Map<Integer, ThreadCpuInfo> map2, CpuDataSink aVar) {
        // The list may be null or empty; the sink receives it before the reporter.
        aVar.record(calculateCpuUsage(totalCpuTime, map, map2));
        aVar.record(PerformanceManager.getInstance().getReporter());
    }

    /**
     * map is the earlier snapshot and map2 the later one, both keyed by thread id. The method
     * returns null when either map is empty or the total is not positive, and an empty list when
     * no thread's time changed.
     */
    private static LinkedList<Pair<String, Double>> calculateCpuUsage(float totalCpuTime, Map<Integer, ThreadCpuInfo> map, Map<Integer, ThreadCpuInfo> map2) {
        if (map.isEmpty() || map2.isEmpty() || totalCpuTime <= 0.0f) {
            return null;
        }
        LinkedList<Pair<String, Double>> linkedList = new LinkedList<>();
        Iterator<Entry<Integer, ThreadCpuInfo>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Entry<Integer, ThreadCpuInfo> next = it.next();
            ThreadCpuInfo aVar = next.getValue();
            if (aVar == null) {
                continue;
            }
            ThreadCpuInfo aVar2 = map2.get(next.getKey());
            // A thread is counted only if its id still carries the same name, which leaves out an
            // id that now belongs to a different thread.
            if (aVar2 != null && aVar2.threadName.equals(aVar.threadName)) {
                // Example: cpuTime 100 then 150 with a total of 1000 gives 0.05, stored as 0.0500;
                // the US locale keeps a dot so Double.valueOf can parse it back, and zero deltas
                // are dropped.
                double d = (double) (((float) (aVar2.cpuTime - aVar.cpuTime)) / totalCpuTime);
                if (d != 0.0d) {
                    linkedList.add(new Pair(aVar2.threadName, Double.valueOf(String.format(Locale.US, "%.4f", d))));
                }
            }
        }
        if (linkedList.isEmpty()) {
            AgentLogger.debug("CpuDataCollector calculateCpuUsage threadCpuUsageList.isEmpty()");
            return linkedList;
        }
        // highest usage first
        Collections.sort(linkedList, new Comparator<Pair<String, Double>>() {

            public int compareUsage(Pair<String, Double> pair, Pair<String, Double> pair2) {
                if (pair.second == null || pair2.second == null) {
                    return 0;
                }
                // Compares on rounded hundredths, descending: 0.0512 and 0.0498 both round to 5
                // and tie, while 0.12 against 0.05 gives 12 - 5 = 7, so 0.12 sorts first. Ties
                // keep insertion order because Collections.sort is stable.
                return (int) (Math.round(((Double) pair2.second).doubleValue() * 100.0d) - Math.round(((Double) pair.second).doubleValue() * 100.0d));
            }

            @Override
            public int compare(Pair<String, Double> pair, Pair<String, Double> pair2) {
                return compareUsage(pair, pair2);
            }
        });
        return linkedList;
    }
}
