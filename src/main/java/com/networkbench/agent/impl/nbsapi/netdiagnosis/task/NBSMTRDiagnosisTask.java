/*
 * An MTR task. The Builder holds the host, condition, run interval and a count fixed at 10. build
 * hands these to the base task, whose arguments become an "MTR" scene action.
 */
package com.networkbench.agent.impl.nbsapi.netdiagnosis.task;

import com.networkbench.agent.impl.nbsapi.netdiagnosis.NBSDiagnosisTaskType;
import com.networkbench.agent.impl.nbsapi.netdiagnosis.NBSTaskCondition;
import com.networkbench.agent.impl.util.Logger;

import org.json.JSONObject;

public class NBSMTRDiagnosisTask extends NBSDiagnosisTask {

    private static final String TAG = "NBSAgent.NBSMTRDiagnosisTask";

    private int count;

    @Override
    protected JSONObject argumentJson() {
        JSONObject object = new JSONObject();

        try {
            object.put("host", host);
            object.put("count", count);
            // This is empty when the condition is null or ignored.
            object.put("clientCondition", constructClientCondition());
            object.put("execFrequency", execFrequency);
        } catch (Throwable throwable) {
            Logger.error(TAG, "construct argument error", throwable);
        }
        return object;
    }

    @Override
    protected String getActionName() {
        return "MTR";
    }

    private NBSMTRDiagnosisTask(String taskName, String host, NBSTaskCondition condition, int execFrequency, int count) {
        super(taskName, host, NBSDiagnosisTaskType.NBSDiagnosisTaskMTR, condition);

        this.execFrequency = execFrequency;
        this.count = count;
    }

    public static class Builder {
        private String taskName;
        private String host;
        protected int execFrequency;
        private int count;

        private NBSTaskCondition condition;

        public Builder(String taskName, String host) {
            // The condition starts as null; call setCondition before build for the task to pass
            // addTaskToQueue.
            this(taskName, host, null);
        }

        public Builder(String taskName, String host, NBSTaskCondition condition) {
            this.taskName = taskName;
            this.host = host;
            // No setter exists for count, so it is always 10 here.
            this.count = 10;
            this.condition = condition;
        }

        public NBSMTRDiagnosisTask build() {

            return new NBSMTRDiagnosisTask(taskName, host, condition, execFrequency, count);
        }

        public Builder setCondition(NBSTaskCondition condition) {
            this.condition = condition;
            return this;
        }

        public Builder setExecFrequency(int execFrequency) {
            // Intervals below 1 are ignored, keeping the previous value.
            if (execFrequency < 1) return this;
            this.execFrequency = execFrequency;
            return this;
        }
    }
}
