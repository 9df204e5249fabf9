/*
 * Reads per-thread CPU time from the Linux /proc/<pid>/task/<tid>/stat files to find busy threads.
 * collectThreadStats or collectCpuInfo takes a snapshot of each readable thread's cumulative user
 * plus system ticks. filterBusyThreads later re-reads each snapshotted thread and keeps those
 * whose usage since the snapshot reaches a threshold. filterBusyThreads needs collectTime, which
 * only collectThreadStats sets. A thread that cannot be read or parsed is skipped on its own, so a
 * thread exiting mid-scan does not end the loop.
 */
package com.networkbench.agent.impl.performance.threadcpu;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.performance.threadcpu.model.ThreadCpuItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThreadCpuUtils {
    public static void collectCpuInfo(int pid, final Map<Integer, ThreadCpuItem> cpuInfoMap) {
        AgentLogger.log("ThreadCpuExceptionUtils setCpuInfoMap: " + pid);
        BufferedReader bufferedReader = null;
        // 获取所有线程的stat
        File[] files = new File("/proc/" + pid + "/task/").listFiles();
        // listFiles returns null when the task directory cannot be read, for example for a pid
        // that no longer exists.
        if (files == null) {
            AgentLogger.log("ThreadCpuExceptionUtils setCpuInfoMap: No files in " + "/proc/" + pid + "/task/");
            return;
        }
        String line = null;
        final int length = files.length;
        AgentLogger.log("ThreadCpuExceptionUtils setCpuInfoMap  length  : " + length);
        for (int i = 0; i < length; i++) {
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(files[i].getPath() + "/stat")), 1000);
                line = bufferedReader.readLine();
                // The thread name sits in parentheses and may itself contain ')', so the last ')'
                // marks its end. Skipping four characters passes ") ", the one-letter state and a
                // space.
                int endIndex = line.lastIndexOf(')');
                String trim;
                String line_temp;
                line_temp = line.substring(0, endIndex);
                trim = line.substring(endIndex + 4);
                endIndex = line_temp.indexOf('(');
                // The tid is the text before " (", hence endIndex - 1 to drop the space.
                int tid = Integer.valueOf(line_temp.substring(0, endIndex - 1));
                String thread_name = line_temp.substring(endIndex + 1);
                String[] split = trim.split(" ");
                // After the skipped state, split[0] is the parent pid. By the proc stat layout,
                // split[10] and split[11] are then utime and stime in clock ticks.
                String thisCpuTime = String.valueOf(Long.parseLong(split[10]) + Long.parseLong(split[11]));
                long rTime = Long.parseLong(thisCpuTime);
                // Threads with tid 0, an empty name or no CPU time yet are not recorded. A later
                // entry with the same tid overwrites an earlier one.
                if (tid != 0 && !thread_name.isEmpty() && rTime != 0) {
                    final ThreadCpuItem item = new ThreadCpuItem();
                    item.name = thread_name;
                    item.taskId = tid;
                    item.cpuTime = rTime;
                    cpuInfoMap.put(Integer.valueOf(tid), item);
                }
            } catch (FileNotFoundException e) {
                IoUtils.closeQuietly(bufferedReader);
                AgentLogger.log("ThreadCpuExceptionUtils setCpuInfoMap  FileNotFoundException");
            } catch (Throwable throwable) {
                AgentLogger.logThrowable("ThreadCpuExceptionUtils setCpuInfoMap  Throwable", throwable);
            } finally {
                IoUtils.closeQuietly(bufferedReader);
            }
        }
    }

    /**
     * Returns the items from itemList whose CPU share since their snapshot is at least
     * currentAllDeltaCpuTime. Items are changed in place, and the thread whose tid equals pid is
     * renamed "main" whether or not it passes.
     */
    public static List filterBusyThreads(int pid, List<ThreadCpuItem> itemList, final double currentAllDeltaCpuTime) {
        AgentLogger.log("setCpuInfoMap  Process.myPid() : " + pid);
        final List<ThreadCpuItem> filterList = new ArrayList<>();
        String line;
        BufferedReader bufferedReader = null;
        final String taskName = "/proc/" + pid + "/task/";
        for (ThreadCpuItem item : itemList) {
            if (item == null) {
                continue;
            }
            if (item.taskId == pid) {
                item.name = "main";
            }

            try {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(taskName + item.taskId + "/stat")), 1000);
                line = bufferedReader.readLine();
                // The same layout as in collectCpuInfo: cut after the last ')' plus the state
                // letter, so the split indexes line up with the stat fields.
                line = line.substring(line.lastIndexOf(')') + 4);
                String[] split = line.split(" ");
                String thisCpuTime = String.valueOf(Long.parseLong(split[10]) + Long.parseLong(split[11]));
                long rTime = Long.parseLong(thisCpuTime);
                // Usage is the tick delta divided by the elapsed ticks. For example, 50 more ticks
                // over 1000 ms at 100 ticks per second gives 50 / (1000 × 100 / 1000) = 0.5, half
                // of one core.
                float cpu_value = ((rTime - item.cpuTime))/((System.currentTimeMillis() - item.collectTime) * CpuClock.getClockTicksPerSecond() / 1000.0f);
                AgentLogger.log(item.name + " judge: " + rTime + " " + item.cpuTime + " " + cpu_value + " " + currentAllDeltaCpuTime);
                if (cpu_value >= currentAllDeltaCpuTime) {
                    item.cpuUsage = cpu_value;
                    // split[15] is the nice value in the stat layout. It is refreshed only for
                    // threads that pass the threshold.
                    item.nice = Integer.parseInt(split[15]);
                    filterList.add(item);
                }
                AgentLogger.log("after item: " + item);
            } catch (Throwable throwable) {
                // A thread that has exited since the snapshot has no stat file, so it is logged
                // and left out of the result.
                AgentLogger.log("error: " + throwable.getLocalizedMessage());
            } finally {
                IoUtils.closeQuietly(bufferedReader);
            }
        }
        AgentLogger.log("after size: " + filterList.size());
        return filterList;
    }

    /**
     * 获取 /proc/pid/task 所有线程 stat，跳过当前线程，记录占用时长等
     */
    public static void collectThreadStats(List<ThreadCpuItem> itemList) {
        // 获取所有线程的stat
        File[] files = new File("/proc/" + android.os.Process.myPid() + "/task/").listFiles();
        // If the task directory cannot be listed, itemList is left unchanged.
        if (files == null) {
            return;
        }
        BufferedReader bufferedReader = null;
        String line = null;
        final int length = files.length;
        for (int i = 0; i < length; i++) {
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(files[i].getPath() + "/stat")), 1000);
                line = bufferedReader.readLine();
                int endIndex = line.lastIndexOf(')');
                String line_temp = line.substring(0, endIndex);
                line = line.substring(endIndex + 4);
                endIndex = line_temp.indexOf('(');
                int taskId = Integer.valueOf(line_temp.substring(0, endIndex - 1));
                String taskName = line_temp.substring(endIndex + 1);
                String[] split = line.split(" ");
                String thisCpuTime = String.valueOf(Long.parseLong(split[10]) + Long.parseLong(split[11]));
                long rTime = Long.parseLong(thisCpuTime);
                if (taskId != 0 && !taskName.isEmpty() && rTime != 0) {
                    // Skips any thread whose stat name is contained in the calling thread's name,
                    // so the sampling thread does not report itself. Stat names are truncated by
                    // the kernel, so a containment test matches where equality would not.
                    if (Thread.currentThread().getName().contains(taskName)) {
                        continue;
                    }
                    final ThreadCpuItem item = new ThreadCpuItem();
                    item.name = taskName;
                    item.taskId = taskId;
                    item.cpuTime = rTime;
                    // filterBusyThreads subtracts this wall-clock snapshot time to get the elapsed
                    // milliseconds.
                    item.collectTime = System.currentTimeMillis();
                    // The nice value is recorded at snapshot time, and filterBusyThreads
                    // overwrites it for threads that pass.
                    item.nice = Integer.parseInt(split[15]);
                    AgentLogger.log("collectThreadExceptionData  add ThreadExceptionItem  15 nice : " + split[15]);
                    itemList.add(item);
                } else {
                    //无效任务或无CPU耗时 跳过
                    continue;
                }
            } catch (Throwable throwable) {
                //读取失败 跳过
                continue;
            } finally {
                StreamCloser.closeQuietly(bufferedReader);
            }
        }
    }
}
