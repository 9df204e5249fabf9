/*
 * Keeps a process-wide registry of extension tasks keyed by task id, plus an upload interval, and
 * refreshes both from a JSON response in parseFromJson. Parsing first drops null entries and tasks
 * that are expired and not running, then replaces the whole task map whenever a tasks array is
 * present. resetRunningTasks marks expired running tasks as stopped, so a later parse's cleanup
 * can drop them. getSortedTasks returns a sorted copy of the current tasks.
 */
package com.networkbench.agent.impl.data.task;

import android.text.TextUtils;

import com.networkbench.agent.impl.util.AgentConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExtensionConfig {
    public int uploadInterval = 60;
    /**
     * Concurrent map, so iterating it in removeInvalidTasks and resetRunningTasks is weakly
     * consistent and does not throw ConcurrentModificationException.
     */
    protected Map<String, TaskInfo> tasks = new ConcurrentHashMap<String, TaskInfo>();


    /**
     * The holder class defers creating the singleton until getInstance first touches it, and class
     * initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        static final ExtensionConfig instance = new ExtensionConfig();
    }

    public static ExtensionConfig getInstance() {
        return InstanceHolder.instance;
    }

    private void removeInvalidTasks() {
        List<String> invalidTaskList = new ArrayList<>();
        for (Map.Entry<String, TaskInfo> entry : tasks.entrySet()) {
            TaskInfo task = entry.getValue();
            if (task == null) {
                invalidTaskList.add(entry.getKey());
            } else {
                if (!task.isRunning() && task.isExpired()) {
                    invalidTaskList.add(entry.getKey());
                }
            }
        }
        for (String taskId : invalidTaskList) {
            tasks.remove(taskId);
        }
    }

    public boolean isEmpty() {
        return tasks.isEmpty();
    }

    public List<TaskInfo> getSortedTasks() {
        List<TaskInfo> sortedTasks = new ArrayList<>(tasks.values());
        Collections.sort(sortedTasks, new Comparator() {
            // Numeric task ids are ordered ascending; ids containing "key" are not compared numerically
            public int compareTasks(TaskInfo t1, TaskInfo t2) {
                try {
                    Integer n1 = parseNumericTaskId(t1.taskId);
                    Integer n2 = parseNumericTaskId(t2.taskId);
                    // Non-numeric ids sort before numeric ones and are ordered among themselves by
                    // String order; for ids "10", "3" and "abc" the result is "abc", "3", "10".
                    if (n1 == null || n2 == null) {
                        if (n1 != null) {
                            return 1;
                        }
                        if (n2 != null) {
                            return -1;
                        }
                        return t1.taskId.compareTo(t2.taskId);
                    }
                    return n1.compareTo(n2);
                } catch (Throwable e) {
                    AgentConfig.LOG.error("taskId compare is error: taskId1:" + t1.taskId + ", taskId2:" + t2.taskId, e);
                    return 0;
                }
            }

            @Override
            public int compare(Object first, Object second) {
                return compareTasks((TaskInfo) first, (TaskInfo) second);
            }
        });
        return sortedTasks;
    }

    private static Integer parseNumericTaskId(String taskId) {
        // Any id containing "key" counts as non-numeric even if digits follow it; ids that
        // Integer.valueOf rejects, including values beyond int range, also give null.
        if (taskId.contains("key")) {
            return null;
        }
        try {
            return Integer.valueOf(taskId);
        } catch (NumberFormatException e) {
            return null;
        }
    }


    public ExtensionConfig parseFromJson(JSONObject json) {
        try {
            removeInvalidTasks();

            try {
                uploadInterval = json.getInt("uploadInterval");
                AgentConfig.LOG.debug("parseExtensionConfigFromResult uploadInterval:" + uploadInterval);
                // Zero or negative values fall back to 60, the same as a missing or malformed
                // field.
                if (uploadInterval <= 0) {
                    uploadInterval = 60;
                }
            } catch (Throwable e) {
                uploadInterval = 60;
            }

            try {
                JSONArray taskJson = json.getJSONArray("tasks");
                // A missing tasks field makes getJSONArray throw, which is caught below and leaves
                // the existing tasks in place; when the field is present the map is cleared first,
                // so tasks absent from the response are dropped.
                if (taskJson != null) {
                    tasks.clear();

                    for (int i = 0; i < taskJson.length(); i++) {
                        // A non-object element throws out of the loop, and tasks added before it
                        // stay.
                        JSONObject itemJson = (JSONObject) taskJson.get(i);
                        TaskInfo taskInfo = new TaskInfo();
                        if (taskInfo.parse(itemJson)) {
                            addTask(taskInfo);
                        }
                    }
                }
            } catch (Throwable e) {
                AgentConfig.LOG.error("parseExtensionConfigFromResult error:", e);
            }
        } catch (Throwable e) {
            AgentConfig.LOG.error("error in parse:", e);
        }

        return this;
    }

    private void addTask(TaskInfo task) {
        if (TextUtils.isEmpty(task.taskId)) {
            return;
        }

        // The first occurrence of a duplicate id wins, and tasks with empty ids are never stored.
        if (!tasks.containsKey(task.taskId)) {
            tasks.put(task.taskId, task);
        }
    }

    public void resetRunningTasks() {
        for (Map.Entry<String, TaskInfo> entry : tasks.entrySet()) {
            TaskInfo task = entry.getValue();
            if (task == null) {
                continue;
            }

            if (task.isExpired() && task.isRunning()) {
                task.setRunning(false);
            }
        }
    }

    protected void clearTasks() {
        tasks.clear();
    }

    private ExtensionConfig() {
    }
}
