/*
 * A download test task whose target URL doubles as its host. Its arguments carry the URL and run
 * interval but no client condition, and its action type is "download".
 */
package com.networkbench.agent.impl.nbsapi.netdiagnosis.task;

import com.networkbench.agent.impl.nbsapi.netdiagnosis.NBSDiagnosisTaskType;
import com.networkbench.agent.impl.nbsapi.netdiagnosis.NBSTaskCondition;
import com.networkbench.agent.impl.util.Logger;

import org.json.JSONObject;

public class NBSDownloadDiagnosisTask extends NBSDiagnosisTask{

    private static final String TAG = "NBSAgent.NBSDownloadDiagnosisTask";
    private String url;

    @Override
    protected JSONObject argumentJson() {
        JSONObject object = new JSONObject();

        try {
            object.put("url", url);
            object.put("execFrequency", execFrequency);
        } catch (Throwable throwable) {
            Logger.error(TAG, "construct argument error", throwable);
        }
        return object;
    }

    @Override
    protected String getActionName() {
        return "download";
    }

    private NBSDownloadDiagnosisTask(String taskName, String url, NBSTaskCondition condition, int execFrequency) {
        // The URL is passed as the host, so the queue's empty-host check applies to it.
        super(taskName, url, NBSDiagnosisTaskType.NBSDiagnosisTaskDownload, condition);

        this.url = url;
        this.execFrequency = execFrequency;
    }

    public static class Builder {
        private String taskName;
        private String host;
        protected int execFrequency;
        private String url;

        private NBSTaskCondition condition;

        public Builder(String taskName, String host) {
            // The two-argument form leaves the condition null, which addTaskToQueue rejects; such
            // a task can still run through addTaskToQueueAsync.
            this(taskName, host, null);
        }
        public Builder(String taskName, String host, NBSTaskCondition condition) {
            this.taskName = taskName;
            this.host = host;
            // url and host hold the same value; the Builder takes no separate URL.
            this.url = host;
            this.condition = condition;
        }

        public NBSDownloadDiagnosisTask build() {

            return new NBSDownloadDiagnosisTask(taskName, url, condition, execFrequency);
        }
    }
}
