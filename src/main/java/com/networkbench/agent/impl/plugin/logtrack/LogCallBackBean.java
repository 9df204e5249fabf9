/*
 * Holds the details of one log-upload task and turns them into a JSON string whose keys are
 * Chinese labels for task id, send time, pull time range, upload network type and user id.
 */
package com.networkbench.agent.impl.plugin.logtrack;

import com.networkbench.com.google.gson.JsonObject;

public class LogCallBackBean {

    String taskId;
    String sendTime;
    String pullTimeRange;
    int uploadNetworkType;
    String userId;

    public LogCallBackBean(String taskId, String sendTime, String pullTimeRange, int uploadNetworkType, String userId) {
        this.taskId = taskId;
        this.sendTime = sendTime;
        this.pullTimeRange = pullTimeRange;
        this.uploadNetworkType = uploadNetworkType;
        this.userId = userId;
    }

    /**
     * Builds a new JsonObject on each call, so repeated calls give the same text;
     * uploadNetworkType is written as a JSON number and the other fields as strings.
     */
    public String getLogTrackData() {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("任务编号", taskId);
        jsonObject.addProperty("发送时间", sendTime);
        jsonObject.addProperty("拉取时间范围", pullTimeRange);
        jsonObject.addProperty("上传网络类型", uploadNetworkType);
        jsonObject.addProperty("用户id", userId);

        return jsonObject.toString();
    }
}
