/*
 * Holds user-registered network diagnosis tasks and turns them into SceneAction objects for
 * SceneManager. Tasks given to the public addTaskToQueue are kept in a bounded concurrent queue
 * and registered with SceneManager at once. Later, getAvalidDiagnosisSceneAction picks the queued
 * tasks whose host, scene and error code fit a finished or failed request. addTaskToQueueAsync
 * bypasses the queue and runs a task straight away on an AgentExecutor thread under the on_task
 * scene.
 */
package com.networkbench.agent.impl.nbsapi.netdiagnosis;

import com.networkbench.agent.impl.data.scene.SceneAction;
import com.networkbench.agent.impl.nbsapi.netdiagnosis.task.NBSDiagnosisTask;
import com.networkbench.agent.impl.plugin.SceneType;
import com.networkbench.agent.impl.plugin.scene.IndependentScene;
import com.networkbench.agent.impl.plugin.scene.Scene;
import com.networkbench.agent.impl.plugin.scene.SceneManager;
import com.networkbench.agent.impl.util.ContentLengthLimit;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.util.StringChecker;
import com.networkbench.agent.impl.util.executor.AgentExecutor;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class NBSDiagnosisTaskQueue {

    private static final String TAG = "NBSAgent.NBSDiagnosisTaskQueue";
    /**
     * Eagerly created shared instance; the private constructor keeps callers on this one object.
     */
    public static NBSDiagnosisTaskQueue instance = new NBSDiagnosisTaskQueue();
    private Queue<NBSDiagnosisTask> diagnosisTasks; // 主动添加
    /**
     * Cap for diagnosisTasks: once it holds 50 tasks, the public addTaskToQueue drops new ones
     * with a warning.
     */
    private static final int MAX_QUEUE_SIZE = 50;
    
    private Queue<NBSDiagnosisTask> diagnosisTasksAsync;

    private NBSDiagnosisTaskQueue() {
        // Concurrent queues let tasks be added on one thread while another iterates in
        // getAvalidDiagnosisSceneAction.
        this.diagnosisTasks = new ConcurrentLinkedQueue<>();
        this.diagnosisTasksAsync = new ConcurrentLinkedQueue<>();
    }

    private String getHostFromUrl(String urlStr) {
        try {
            URL url = new URL(urlStr);
            return url.getHost();
        } catch (Exception exception) {
            Logger.error(TAG, "error get host", exception);
        }

        return "";
    }

    private void addTaskToQueue(NBSDiagnosisTask task, Queue<NBSDiagnosisTask> tasks) {
        if (task == null) return;
        if (tasks.size() > MAX_QUEUE_SIZE) {
            tasks.poll();
        }
        tasks.add(task);
    }

    public void addTaskToQueue(NBSDiagnosisTask task) {
        // A task with no host is dropped without a log entry.
        if (task == null || StringChecker.isEmpty(task.getHost())) return;

        if (diagnosisTasks.size() >= MAX_QUEUE_SIZE) {
            Logger.warning(TAG, "add task overflow " + MAX_QUEUE_SIZE);
            return;
        }

        // Rejects tasks without a usable trigger: no condition object, or a condition whose null
        // scene reports "unknown_scene". A task with setIgnoreCondition(true) reports "on_task"
        // and passes if its condition object is non-null.
        if (task.getCondition() == null || task.getConditionScene().equals("unknown_scene")) {
            Logger.warning(TAG, "not set scene, skip");
            return;
        }

        Logger.debug(TAG, "add api addTaskToQueue task:" + task);
        diagnosisTasks.add(task);

        // Forcing a new action caches it on the task, so parseSceneAction(false) in
        // getAvalidDiagnosisSceneAction later returns this same registered object.
        List<SceneAction> sceneActions = Arrays.asList(task.parseSceneAction(true));
        SceneManager.getInstance().addSceneActions(sceneActions, true);
    }
    
    public void addTaskToQueueAsync(final NBSDiagnosisTask task) {
        AgentExecutor.getInstance().execute(new Runnable() {
            public void run() {
                // Any failure inside run, including a null task, is only logged on the executor
                // thread and never reaches the caller.
                try {
                    Logger.debug(TAG, "start api addTaskToQueueAsync task:" + task);
                    
                    List<SceneAction> sceneActions = Arrays.asList(task.parseSceneAction(true));
                    SceneManager.getInstance().addSceneActions(sceneActions,false);
					
					// Dispatches the fresh action under an independent on_task scene right away
					// instead of waiting for a request to match.
					Scene scene = new IndependentScene(SceneType.on_task);
					SceneManager.getInstance().dispatch(scene, sceneActions);
					scene.notifyObservers();
                } catch (Throwable e) {
                    Logger.error(TAG, "addTaskToQueueAsync task failed", e);
                }
            }
        });
    }

    /**
     * Returns the cached action of each queued task whose host pattern matches the URL, whose
     * scene string equals scene (for example "after_error") and whose error-code set is empty or
     * contains errorCode; returns an empty list when none match.
     */
    public List<SceneAction> getAvalidDiagnosisSceneAction(String urlStr, String scene, int errorCode) throws NullPointerException {
        // The URL passes through ContentLengthLimit.limit before any pattern matching.
        urlStr = ContentLengthLimit.limit(urlStr);

        List<SceneAction> actions = new ArrayList<SceneAction>();

        Logger.debug(TAG, "getAvalidDiagnosisSceneAction urlStr:" + urlStr + ", scene:" + scene);

        for (NBSDiagnosisTask task : diagnosisTasks) {
            // 是否在规定的条件下执行
            if (task.isHostConditionMatch(urlStr)) {
                if (task.getConditionScene().equals(scene) && task.isErrorCodesMatch(errorCode)) {

                    SceneAction action = task.parseSceneAction(false);
                    actions.add(action);
                }
            }
        }

        return actions;
    }
}
