/*
 * An ICMP ping task. The Builder starts with 3 probes and a 56 payload and range-checks the repeat
 * count and run interval. build passes these values to the base task, whose argumentJson output
 * becomes the arguments of an "ICMPPing" scene action.
 */
package com.networkbench.agent.impl.nbsapi.netdiagnosis.task;

import com.networkbench.agent.impl.nbsapi.netdiagnosis.NBSDiagnosisTaskType;
import com.networkbench.agent.impl.nbsapi.netdiagnosis.NBSTaskCondition;
import com.networkbench.agent.impl.util.Logger;

import org.json.JSONObject;

public class NBSICMPPingDiagnosisTask extends NBSDiagnosisTask {

    private static final String TAG = "NBSAgent.NBSICMPPingDiagnosisTask";
    private int repeat;
    private int payload;

    @Override
    protected JSONObject argumentJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("host", host);
            // The repeat count is sent under the key "count".
            object.put("count", repeat);
            object.put("payload", payload);
            // This is an empty object when the condition is null or ignored.
            object.put("clientCondition", constructClientCondition());
            object.put("execFrequency", execFrequency);
        } catch (Throwable throwable) {
            Logger.error(TAG, "construct argument error", throwable);
        }
        return object;
    }

    @Override
    protected String getActionName() {
        return "ICMPPing";
    }

    private NBSICMPPingDiagnosisTask(String taskName, String host, NBSTaskCondition condition, int execFrequency, int repeat, int payload) {
        super(taskName, host, NBSDiagnosisTaskType.NBSDiagnosisTaskICMPPing, condition);

        this.repeat = repeat;
        this.payload = payload;
        this.execFrequency = execFrequency;
    }

    public static class Builder {
        private String taskName;
        private String host;
        protected int execFrequency;
        private int repeat;
        private int payload;

        private NBSTaskCondition condition;

        public Builder(String taskName, String host) {
            // The condition starts as null; setCondition can supply one before build, since
            // addTaskToQueue rejects tasks without one.
            this(taskName, host, null);
        }

        public Builder(String taskName, String host, NBSTaskCondition condition) {
            this.taskName = taskName;
            this.host = host;
            this.repeat = 3;
            // Payload has no setter, so every task built here sends 56.
            this.payload = 56;
            this.condition = condition;
        }

        public NBSICMPPingDiagnosisTask build() {

            return new NBSICMPPingDiagnosisTask(taskName, host, condition, execFrequency, repeat, payload);
        }

        public Builder setCondition(NBSTaskCondition condition) {
            this.condition = condition;
            return this;
        }

        public Builder setExecFrequency(int execFrequency) {
            // Values below 1 are ignored and the previous value is kept.
            if (execFrequency < 1) return this;

            this.execFrequency = execFrequency;
            return this;
        }

        public Builder setRepeat(int repeat) {
            // Out-of-range values are ignored: setRepeat(2) or setRepeat(101) keeps the current
            // count, while setRepeat(10) sets 10.
            if (repeat < 3 || repeat > 100) return this;

            this.repeat = repeat;
            return this;
        }
    }
}
