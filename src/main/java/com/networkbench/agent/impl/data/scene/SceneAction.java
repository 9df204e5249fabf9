/*
 * A mutable description of one scene action: setName and setup fill its private fields, and the
 * public task field holds the diagnosis task to run.
 */
package com.networkbench.agent.impl.data.scene;

import com.networkbench.agent.impl.nbsapi.netdiagnosis.task.NBSDiagnosisTask;

import org.json.JSONObject;

/**
 * One action for the scene manager: which task it runs, its id, the scene that starts it, its
 * type, its arguments, how many times it runs and the host it targets.
 */
public class SceneAction {
    public NBSDiagnosisTask task;
    private String name;
    private String taskId;
    private String scene;
    private String type;
    private JSONObject argument;
    private int count;
    private String host;

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Replaces all six values at once. Nothing is validated, so a null argument or a zero count is
     * stored as given.
     */
    public void setup(String taskId, String scene, String type, JSONObject argument, int count, String host) {
        this.taskId = taskId;
        this.scene = scene;
        this.type = type;
        this.argument = argument;
        this.count = count;
        this.host = host;
    }
}
