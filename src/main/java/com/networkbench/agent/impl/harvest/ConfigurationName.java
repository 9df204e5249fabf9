package com.networkbench.agent.impl.harvest;

import android.app.Application;
import android.os.Build;

/**
 * Names and limits the agent's stores share.
 */
public class ConfigurationName {
    /** Most custom errors kept for one harvest. */
    public static final int MAX_ERROR_COUNT = 100;
    /** The name of this process (empty below API 28). */
    public static String processName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : "";
}
