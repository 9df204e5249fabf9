/*
 * Tracks named duration events as EventTimerTask objects keyed by task id and reports each one
 * through AnalyticsCore when it ends. It keeps snapshots in SharedPreferences, so tasks left from
 * an earlier run are reported as breaks on the next start. init must run first: it sets the
 * context, reads the background mode, reports and clears the stored snapshot, and starts a daemon
 * saver thread. Background timing is switched by startBackgroundTiming and stopBackgroundTiming,
 * or by setBackgroundEventTimeState in Manual mode. The backgroundActive flag decides whether
 * begin, resume and end also drive each task's background timer.
 */
package com.quick.qt.analytics.timeevent;

import android.content.Context;
import android.content.SharedPreferences;

import com.quick.qt.analytics.AnalyticsCore;
import com.quick.qt.commonsdk.UMConfigure;
import com.quick.qt.commonsdk.statistics.common.MLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class TimerEventManager {
    private static final String LOG_TAG = "TimerEventManager";
    private static final String PREFS_NAME = "video_timer_prefs";
    private static final String TIMER_DATA_KEY = "timer_map_data";
    /**
     * beginTimer refuses an eleventh task while ten are active.
     */
    private static final int MAX_ACTIVE_TASKS = 10;

    private static TimerEventManager instance;
    /**
     * Concurrent because the saver thread iterates it while callers begin, pause and end tasks.
     */
    private final ConcurrentHashMap<String, EventTimerTask> activeTasks = new ConcurrentHashMap<>();
    private ScheduledExecutorService saverExecutor;
    private Context appContext;

    private BGDurationMode bgDurationMode = BGDurationMode.Disabled;
    /**
     * Volatile since the saver thread reads it in saveTasks.
     */
    private volatile boolean backgroundActive = false;

    private void pauseBackgroundTimer(String taskId) {
        EventTimerTask info = activeTasks.get(taskId);
        if(info == null) {
            return;
        }
        info.pauseBackground();
        MLog.d(LOG_TAG, "bgTimerPause: " + taskId);
    }

    /**
     * Callers set backgroundActive to true before calling this, since startBackgroundTimer returns
     * without effect while the flag is false.
     */
    private void resumeAllBackgroundTimers() {
        if (bgDurationMode == BGDurationMode.Disabled) {
            return;
        }
        MLog.d(LOG_TAG, "backgroundAllEventStartResume, active task count: " + activeTasks.size());
        for (Map.Entry<String, EventTimerTask> entry : activeTasks.entrySet()) {

            final EventTimerTask info = entry.getValue();
            final String id = info.id;

            startBackgroundTimer(id);

            if (info.backgroundStarted) {
                pauseBackgroundTimer(id);
            }
        }
    }

    /**
     * Tasks already paused are skipped, because pauseTimer has already paused their background
     * timer unless the mode is Disabled.
     */
    private void pauseAllBackgroundTimers() {
        if (bgDurationMode == BGDurationMode.Disabled) {
            return;
        }
        MLog.d(LOG_TAG, "backgroundAllEventPause, active task count: " + activeTasks.size());
        for (Map.Entry<String, EventTimerTask> entry : activeTasks.entrySet()) {

            final EventTimerTask info = entry.getValue();
            final String id = info.id;

            if (info.paused) {
                continue;
            }

            pauseBackgroundTimer(id);
        }
    }

    private TimerEventManager() {
    }

    private void scheduleSaver() {
        // A second call while the executor is running keeps the existing schedule instead of
        // adding another.
        if (saverExecutor != null && !saverExecutor.isShutdown()) return;
        saverExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "EventTimer-Saver");
                t.setDaemon(true);
                return t;
            }
        });

        // Both the first delay and the gap between runs come from UMConfigure.getEventTimeInterval
        // in milliseconds; when no task is active the run writes nothing, so the last stored
        // snapshot stays.
        saverExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if (!activeTasks.isEmpty()) {
                    saveTasks();
                }
            }
        }, UMConfigure.getEventTimeInterval(), UMConfigure.getEventTimeInterval(), TimeUnit.MILLISECONDS);
    }

    /**
     * Writes all active tasks as one JSON object keyed by task id under TIMER_DATA_KEY, replacing
     * the previous snapshot; apply makes the disk write asynchronous.
     */
    private void saveTasks() {
        try {
            JSONObject allTasks = new JSONObject();
            MLog.d(LOG_TAG, "Saving " + activeTasks.size() + " tasks to storage");

            for (Map.Entry<String, EventTimerTask> entry : activeTasks.entrySet()) {
                final EventTimerTask info = entry.getValue();

                // Each task gets pauseTiming before it is serialized, so the stored JSON reflects
                // the state that call leaves.
                entry.getValue().pauseTiming();

                if (backgroundActive && bgDurationMode != BGDurationMode.Disabled) {
                    info.saveState();
                }

                try {
                    JSONObject json = entry.getValue().toJson();
                    allTasks.put(entry.getKey(), entry.getValue().toJson());

                    MLog.d(LOG_TAG, "Saved task: " + json.toString());
                } catch (JSONException e) {
                    MLog.e(LOG_TAG, "Error serializing task: " + entry.getKey(), e);
                }
            }

            String jsonStr = allTasks.toString();
            SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            prefs.edit().putString(TIMER_DATA_KEY, jsonStr).apply();
        } catch (Exception e) {
            MLog.e(LOG_TAG, "Save to storage failed", e);
        }
    }

    /**
     * Does nothing before init or after destroy, since then there is no running executor to queue
     * on.
     */
    private void saveTasksAsync() {
        if (saverExecutor != null && !saverExecutor.isShutdown()) {
            saverExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    saveTasks();
                }
            });
        }
    }

    /**
     * Each stored task is reported with endTime 0, which marks it as a break; the finally block
     * removes the stored data even when parsing fails, so a bad snapshot is not read again.
     */
    private void restoreTasks() {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(TIMER_DATA_KEY, null);
        if (json == null || json.isEmpty()) return;
        try {
            JSONObject obj = new JSONObject(json);
            int count = 0;
            for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String taskId = it.next();
                EventTimerTask info = EventTimerTask.fromJson(obj.getJSONObject(taskId));
                reportTask(info, 0);
                count++;
            }
            MLog.d(LOG_TAG, "Reported " + count + " leftover tasks from storage");
        } catch (JSONException e) {
            MLog.e(LOG_TAG, "Failed to parse stored data", e);
        } finally {
            prefs.edit().remove(TIMER_DATA_KEY).apply();
        }
    }

    public boolean isBackgroundActive() {
        return backgroundActive;
    }

    /**
     * Applies only in modes other than Disabled and Manual; the flag check makes repeat calls do
     * nothing until stopBackgroundTiming runs.
     */
    public void startBackgroundTiming() {
        if (bgDurationMode == BGDurationMode.Disabled || bgDurationMode == BGDurationMode.Manual) {
            return;
        }

        if (!backgroundActive) {
            backgroundActive = true;

            resumeAllBackgroundTimers();

        }
    }

    public void stopBackgroundTiming() {
        if (bgDurationMode == BGDurationMode.Disabled || bgDurationMode == BGDurationMode.Manual) {
            return;
        }
        if (backgroundActive) {
            backgroundActive = false;

            pauseAllBackgroundTimers();

        }
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized TimerEventManager getInstance() {
        if (instance == null) instance = new TimerEventManager();
        return instance;
    }

    public BGDurationMode getBgDurationMode() {
        return bgDurationMode;
    }

    public void endTimer(String eventId) {
        EventTimerTask info = activeTasks.get(eventId);
        if (info == null) {
            MLog.w(LOG_TAG, "Task not found for end: " + eventId);
            return;
        }

        // The task is ended first, background time is added only while background timing is on,
        // and only then is the task reported with the current time as its end.
        info.end();

        if (backgroundActive && bgDurationMode != BGDurationMode.Disabled) {
            info.accumulateBackground(); // 累加后台时长
        }

        reportTask(info, System.currentTimeMillis());
        // Rewrites the snapshot so that a task which reportTask has removed is not reported again
        // after a restart.
        saveTasksAsync();
    }

    public void resumeTimer(String eventId) {
        EventTimerTask info = activeTasks.get(eventId);
        if (info == null) {
            return;
        }

        info.resume();

        if (backgroundActive && bgDurationMode != BGDurationMode.Disabled) {
            resumeBackgroundTimer(eventId);
        }
    }

    /**
     * Saves the active tasks and stops the saver.
     */
    public void destroy() {
        // Queue the save before shutdown; a shut-down executor accepts no new tasks.
        saveTasksAsync();

        if (saverExecutor != null) {
            saverExecutor.shutdown();
        }
    }

    private void startBackgroundTimer(String eventId) {
        EventTimerTask info = activeTasks.get(eventId);
        if(info == null) {
            return;
        }
        if (!backgroundActive) {
            return;
        }
        if (!info.backgroundStarted) {
            info.start();
            MLog.d(LOG_TAG, "bgTimerStart: " + eventId);
        }
    }

    private void resumeBackgroundTimer(String eventId) {
        EventTimerTask info = activeTasks.get(eventId);
        if(info == null) {
            return;
        }
        if (!backgroundActive) {
            return;
        }
        info.start();
        MLog.d(LOG_TAG, "bgTimerResume: " + eventId);
    }

    public void setBgDurationMode(BGDurationMode mode) {
        this.bgDurationMode = mode;
        MLog.d(LOG_TAG, "BackgroundForegroundMode set to: " + mode.name());
    }

    /**
     * 0 switches background timing off and 1 switches it on; any other value does nothing, and so
     * does a call that matches the current flag.
     */
    public void setBackgroundEventTimeState(int stateType) {
        if (bgDurationMode != BGDurationMode.Manual) {
            MLog.w(LOG_TAG, "setBackgroundEventTimeState only works in Manual mode, "
                    + "current mode: " + bgDurationMode.name());
            return;
        }
        if(stateType == 0) {
            if (backgroundActive) {
                backgroundActive = false;

                pauseAllBackgroundTimers();
            }
        }else if(stateType == 1) {
            if (!backgroundActive) {
                backgroundActive = true;


                resumeAllBackgroundTimers();
            }
        }
    }

    /**
     * The order matters: appContext must be set before restoreTasks reads preferences, and
     * restoring before scheduleSaver keeps the saver from overwriting stored tasks before they are
     * reported.
     */
    public void init(Context context) {
        this.appContext = context.getApplicationContext();
        bgDurationMode = UMConfigure.getBgDurationMode();
        restoreTasks();
        scheduleSaver();
    }

    /**
     * Start an event task.
     *
     * @param eventName event name
     * @return task ID, "" when the cache is full, null when the name is empty
     */
    public String beginTimer(Context context, String eventName) {
        if (eventName == null || eventName.isEmpty()) {
            MLog.e(LOG_TAG, "Event name cannot be empty");
            return null;
        }

        if (activeTasks.size() >= MAX_ACTIVE_TASKS) {
            MLog.e(LOG_TAG, "Cache is full, cannot start new task");
            return "";
        }
        EventTimerTask task = new EventTimerTask(eventName);
        // The common properties are captured once at begin time and sent as extra values in the
        // report.
        task.extras = AnalyticsCore.getCommonProperties(context);
        activeTasks.put(task.id, task);

        // A task begun while background timing is on starts its background timer at once.
        if (backgroundActive && bgDurationMode != BGDurationMode.Disabled) {
            startBackgroundTimer(task.id);
        }
        MLog.d(LOG_TAG, "Timer Start: " + task.id);
        return task.id;
    }

    /**
     * Add event task parameters and will be used for final reporting.
     */
    public void addTimerProperties(String eventId, Map<String, Object> properties) {
        if (eventId == null || !activeTasks.containsKey(eventId)) {
            return;
        }

        EventTimerTask task = activeTasks.get(eventId);
        // Null properties are ignored; keys already present are overwritten by the new values.
        if (properties != null) {
            task.properties.putAll(properties);
        }
    }

    /**
     * Suspend timing
     */
    public void pauseTimer(String eventId) {
        EventTimerTask info = activeTasks.get(eventId);
        if(info == null) {
            return;
        }
        info.pause();

        if (bgDurationMode != BGDurationMode.Disabled) {
            pauseBackgroundTimer(eventId);
        }
    }

    /**
     * Reports the task and removes it from the active tasks.
     */
    private void reportTask(EventTimerTask task, long endTime) {
        // Only restored tasks (endTime 0) are filtered: one with 300 ms recorded is dropped
        // unreported, while one with 800 ms is reported with is_break 1; a call from endTimer
        // always reaches the report.
        if (endTime == 0 && task.durationMs <= 500) {
            activeTasks.remove(task.id);
            return;
        }

        try {
            Map<String, Object> values = new HashMap<String, Object>();
            values.put("start_time", task.startTime);
            values.put("is_break", endTime == 0 ? 1 : 0);

            if (task.extras != null) {
                values.putAll(task.extras);
            }

            if (task.backgroundDurationMs > 0) {
                values.put("_bg_duration", task.backgroundDurationMs);
            }

            task.properties.put("$$_ignore", task.id);

            MLog.d(LOG_TAG, "reportTask: " + task.toJson().toString());
            AnalyticsCore.getInstance().report(appContext,
                    task.eventName,
                    task.properties,
                    task.durationMs,
                    values,
                    null,
                    null);
            // Removal happens only after report returns; if building or reporting throws, the
            // exception is logged and the task stays active.
            activeTasks.remove(task.id);
        } catch (Exception e) {
            MLog.e(LOG_TAG, "reportTask Build Error", e);
        }
    }
}
