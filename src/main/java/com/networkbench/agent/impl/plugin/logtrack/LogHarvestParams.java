/*
 * Holds the start time, end time and upload type of one log harvest, fixed at construction and not
 * exposed through any method.
 */
package com.networkbench.agent.impl.plugin.logtrack;

public class LogHarvestParams {

    private long startTime;
    private long endTime;

    private int uploadType;
    private static final String TAG = "LogHarvester";

    public LogHarvestParams(long startTime, long endTime, int uploadType) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.uploadType = uploadType;
    }

}
