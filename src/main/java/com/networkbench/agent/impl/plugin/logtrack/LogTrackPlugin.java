/*
 * Runs a server-issued log-tracking task that uploads the app's traced logs for a time window. The
 * constructor reads startTime, endTime and uploadType from the scene's logger JSON together with
 * the task id. It then decides once whether upload is allowed under the current Wi-Fi state.
 * runDiagnosis queues a LogTrackRunnable on the async executor, which flushes the log trace
 * wrapper, uploads the window and then removes this task's observer. The plugin reports an empty
 * JSON object and is never cached.
 */
package com.networkbench.agent.impl.plugin.logtrack;

import android.content.Context;

import com.networkbench.agent.impl.NBSLogger;
import com.networkbench.agent.impl.data.report.ReportHelper;
import com.networkbench.agent.impl.harvest.type.HarvestableType;
import com.networkbench.agent.impl.plugin.PluginObserver;
import com.networkbench.agent.impl.plugin.callback.NBSLogTrackTaskResult;
import com.networkbench.agent.impl.plugin.scene.Scene;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.util.NetworkUtil;
import com.networkbench.agent.impl.util.StringChecker;
import com.networkbench.agent.impl.util.concurrent.AgentExecutor;
import com.networkbench.agent.impl.util.concurrent.AsyncTaskExecutor;
import com.networkbench.com.google.gson.JsonObject;

import java.util.Map;

import org.json.JSONObject;

public class LogTrackPlugin extends PluginObserver {
    private static final String TAG = "NBSAgent.LogTrackPlugin";

    private long startTime;
    private long endTime;
    int uploadType;

    private boolean allowUpload = false;
    private JSONObject params = new JSONObject();

    private String taskId = "";

    public LogTrackPlugin(Scene scene, ReportHelper reportHelper) {
        super(HarvestableType.OBJECT, scene, reportHelper);
        parseEnvironment(scene.getSceneData());
    }

    public void onTaskResult(NBSLogTrackTaskResult result) {

    }

    @Override
    public JsonObject asJsonObject() {
        return new JsonObject();
    }

    @Override
    public boolean shouldCache() {
        return false;
    }

    @Override
    protected void parseEnvironment(Map<String, Object> environment) {
        try {
            // Settings come from scene.logger, not from the environment map passed in.
            params = scene.logger;
            Logger.debug(TAG, "logTrackPlugin params:" + params + ", taskId:" + scene.taskId);

            startTime = params.getLong("startTime");
            endTime = params.getLong("endTime");
            uploadType = params.getInt("uploadType");
            taskId = scene.taskId;

            // taskId must be assigned before this call, because isUploadAllowed rejects an empty
            // taskId; upload permission is fixed here and not rechecked when the runnable runs.
            allowUpload = isUploadAllowed(uploadType);
        } catch (Throwable e) {
            // A missing key makes the JSON getter throw, so success is false and allowUpload keeps
            // its initial false.
            success = false;
            Logger.error(TAG, "parseEnvironment", e);
        }
    }

    /**
     * Traced by case: with Wi-Fi connected, types 0 and 2 return true; without Wi-Fi, types 1 and
     * 2 return true; type 1 on Wi-Fi, type 0 off Wi-Fi and any other value return false.
     */
    private boolean isUploadAllowed(int uploadType) {
        if (StringChecker.isEmpty(taskId)) {
            Logger.warning(TAG, "logTrackPlugin is empty, please check");
            return false;
        }
        boolean allowUpload = false;

        Context context = AgentConfig.getInstance().getContext();
        boolean connected = NetworkUtil.isWifiConnected(context);

        if (connected && (uploadType == 0 || uploadType == 2)) {
            return true;
        }

        if (uploadType == 1 || uploadType == 2) {
            allowUpload = !connected;
        }

        return allowUpload;
    }


    @Override
    protected void runDiagnosis() {
        try {
            // If queuing the runnable throws, the error is only logged and the observer is not
            // removed here, since that removal happens only in the runnable.
            AsyncTaskExecutor.getInstance().execute(new LogTrackRunnable());
        } catch (Throwable e) {
            Logger.error(TAG, "error execute runnable", e);
        }
    }

    class LogTrackRunnable implements Runnable {
        @Override
        public void run() {
            try {

                if (allowUpload) {
                    Logger.debug(TAG, "startTime:" + startTime + ", endTime:" + endTime + ", taskId:" + taskId);

                    if (NBSLogger.getLogTraceWrapper() == null) {
                        Logger.warning(TAG, "logTraceWrapper is not init success");
                        return;
                    }
                    // flush is called on the wrapper before uploadLogs, with the same start, end,
                    // task id and upload type read in parseEnvironment.
                    NBSLogger.getLogTraceWrapper().flush();
                    NBSLogger.getLogTraceWrapper().uploadLogs(startTime, endTime, taskId, uploadType);
                } else {
                    Logger.debug(TAG, "logTrack is not allow upload");
                }
            } catch (Throwable e) {
                // Only an interruption marks the task failed; any other error still sets success
                // to true and is reported through logSink.
                if (e instanceof InterruptedException) {
                    success = false;
                } else {
                    success = true;
                    PluginObserver.logSink.error("LogTrackRunnable error: " + e.getMessage());
                }
            } finally {
                // Both branches remove the task's observer, so the task is deregistered whether
                // the upload ran, was skipped or failed; a shut-down executor additionally forces
                // success to false.
                if (AgentExecutor.isShutdown()) {
                    success = false;
                    observers.removeObserver(scene.taskId);
                } else {
                    observers.removeObserver(scene.taskId);
                }
            }
        }


    }
}
