/*
 * Base for diagnosis tasks: each subclass supplies an action name and argument JSON. This class
 * wraps them with a task id, scene string and host into a SceneAction and caches the last one
 * built. Host and error-code checks delegate to the NBSTaskCondition and match everything when the
 * condition is null. Call setIgnoreCondition before the action is built, since the scene string
 * and client condition are fixed into the action when it is created.
 */
package com.networkbench.agent.impl.nbsapi.netdiagnosis.task;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.data.scene.SceneAction;
import com.networkbench.agent.impl.nbsapi.netdiagnosis.NBSDiagnosisTaskType;
import com.networkbench.agent.impl.nbsapi.netdiagnosis.NBSTaskCondition;
import com.networkbench.agent.impl.plugin.callback.NBSDiagnosisTaskDelegate;
import com.networkbench.agent.impl.util.StringChecker;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public abstract class NBSDiagnosisTask {

    private static final int MAX_TASKNAME_LENGTH = 64;

    /**
     * Static, so the counter advances across all tasks of every subclass.
     */
    private static AtomicLong count = new AtomicLong(0);
    protected String taskName;
    protected NBSTaskCondition condition;
    protected NBSDiagnosisTaskType taskType;
    /**
     * Last action built; parseSceneAction(false) reuses it.
     */
    private SceneAction action;
    private NBSDiagnosisTaskDelegate delegate;
    protected String host;
    protected int execFrequency;
    private boolean isIgnoreCondition;


    /**
     * 输入的task名字不能超过限定的字段数量
     */
    private String checkString(String taskName) {
        // Null or empty becomes ""; a 70-character name keeps its first 64 characters.
        if (StringChecker.isEmpty(taskName)) return "";

        if (taskName.length() > MAX_TASKNAME_LENGTH)
            return taskName.substring(0, MAX_TASKNAME_LENGTH);

        return taskName;
    }

    private String constructTaskId() {
        // Adds the running counter to the current time in milliseconds, e.g. time 1000 with the
        // counter reaching 3 gives "1003".
        return String.valueOf(System.currentTimeMillis() + count.incrementAndGet());
    }

    protected abstract String getActionName();
    protected abstract JSONObject argumentJson();

    public NBSDiagnosisTask(String taskName, String host, NBSDiagnosisTaskType taskType, NBSTaskCondition condition) {
        this.taskName = checkString(taskName);
        this.condition = condition;
        this.taskType = taskType;
        this.host = host;
        // Default run interval; subclass constructors overwrite it with their builder's value.
        this.execFrequency = 60;
    }

    public NBSDiagnosisTask(String taskName, String host, NBSDiagnosisTaskType taskType) {
        // The default condition has a null scene, so getConditionScene reports "unknown_scene"
        // unless the condition is ignored.
        this(taskName, host, taskType, new NBSTaskCondition.Builder(null).build());
    }

    protected JSONObject constructClientCondition() {
        JSONObject object = new JSONObject();
        if (condition == null || isIgnoreCondition) return object;
        return condition.constructClientCondition();
    }

    public NBSTaskCondition getCondition() throws NullPointerException{
        return condition;
    }

    public String getConditionScene() {
        // Ignoring the condition takes precedence over any scene the condition sets.
        if (isIgnoreCondition) return "on_task";
        if (condition == null) return "unknown_scene";
        return condition.getConditionScene();
    }

    public NBSDiagnosisTaskDelegate getDelegate() {
        return delegate;
    }

    public String getHost() {
        return host;
    }

    public boolean isErrorCodesMatch(int errorCode) {
        // With no condition every error code matches; isHostConditionMatch treats hosts the same
        // way.
        if (condition == null) return true;

        return condition.isErrorCodesMatch(String.valueOf(errorCode));
    }

    public boolean isHostConditionMatch(String host) {
        if (condition == null) return true;

        return condition.isDomainMatch(host);
    }

    private SceneAction newAction() {
        SceneAction action = new SceneAction();
        action.task = this;
        action.setName(taskName);
        // argumentJson runs here, so subclasses that embed constructClientCondition read
        // isIgnoreCondition at this point.
        JSONObject argument = argumentJson();
        String taskId = constructTaskId();
        String scene = getConditionScene();
        String type = getActionName();
        action.setup(taskId, scene, type, argument, 1, host);
        return action;
    }

    /**
     * true always builds and caches a new action with a new id; false builds one only when none is
     * cached yet.
     */
    public SceneAction parseSceneAction (boolean forceNewAction) {
        if (forceNewAction) {
            action = newAction();
            return action;
        }

        if (action == null) {
            action = newAction();
        }
        return action;
    }

    public void setDelegate(NBSDiagnosisTaskDelegate delegate) {
        this.delegate = delegate;
    }

    public void setIgnoreCondition(boolean isIgnoreCondition) {
        this.isIgnoreCondition = isIgnoreCondition;
    }

    @NonNull
    @Override
    public String toString() {
        return "NBSDiagnosisTask taskName:" + taskName + ", host:" + host + ", taskType:" + taskType;
    }
}
