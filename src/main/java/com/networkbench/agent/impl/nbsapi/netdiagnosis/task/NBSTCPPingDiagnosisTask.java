/*
 * A TCP ping task to a host and port. The Builder sets 3 attempts by default and range-checks the
 * repeat count and run interval. build passes everything to the base task, whose arguments become
 * a "tcpPing" scene action.
 */
package com.networkbench.agent.impl.nbsapi.netdiagnosis.task;

import com.networkbench.agent.impl.nbsapi.netdiagnosis.NBSDiagnosisTaskType;
import com.networkbench.agent.impl.nbsapi.netdiagnosis.NBSTaskCondition;
import com.networkbench.agent.impl.util.Logger;

import org.json.JSONObject;

public class NBSTCPPingDiagnosisTask extends NBSDiagnosisTask {

    private static final String TAG = "NBSAgent.NBSTCPPingDiagnosisTask";
    private int port;
    private int repeat;

    @Override
    protected JSONObject argumentJson() {
        JSONObject object = new JSONObject();

        try {
            object.put("host", host);
            // The port is sent as given; nothing here checks its range.
            object.put("port", port);
            object.put("repeat", repeat);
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
        return "tcpPing";
    }

    private NBSTCPPingDiagnosisTask(String taskName, String host, int port, NBSTaskCondition condition, int execFrequency, int repeat) {
        super(taskName, host, NBSDiagnosisTaskType.NBSDiagnosisTaskTCPPing, condition);

        this.port = port;
        this.repeat = repeat;
        this.execFrequency = execFrequency;
    }

    public static class Builder {
        private String taskName;
        private String host;
        private int port;
        protected int execFrequency;
        private int repeat;

        private NBSTaskCondition condition;

        public Builder(String taskName, String host, int port) {
            // Leaves the condition null; setCondition must supply one before build if the task
            // goes through addTaskToQueue.
            this(taskName, host, port, null);
        }
        public Builder(String taskName, String host, int port, NBSTaskCondition condition) {
            this.taskName = taskName;
            this.host = host;
            this.port = port;
            this.repeat = 3;
            this.condition = condition;
        }

        public NBSTCPPingDiagnosisTask build() {

            return new NBSTCPPingDiagnosisTask(taskName, host, port, condition, execFrequency, repeat);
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

        public Builder setRepeat(int repeat) {
            // Only 3 to 100 is accepted: setRepeat(2) keeps the current value, while setRepeat(5)
            // sets 5.
            if (repeat < 3 || repeat > 100) return this;

            this.repeat = repeat;
            return this;
        }
    }
}
