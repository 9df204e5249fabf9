/*
 * A module starts with a context, a log sink and a sample rate, and reports its data as a string.
 */
package com.networkbench.agent.impl.modules;

import android.content.Context;

import com.networkbench.agent.impl.logging.LogSink;

/**
 * One collecting part of the agent.
 */
public interface Module {
    String getModuleData(Object attr);

    void initModule(Context context, LogSink logSink, int sampleRate);

    void harvestRestart();

    boolean isEnabled();
}
