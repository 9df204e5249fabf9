/*
 * Module that does nothing: it reports itself disabled, returns an empty string as its data and
 * ignores init and restart calls.
 */
package com.networkbench.agent.impl.modules;

import android.content.Context;

import com.networkbench.agent.impl.logging.LogSink;

public class NoOpModule implements Module {
    @Override
    public String getModuleData(Object attr) {
        return "";
    }

    @Override
    public void initModule(Context context, LogSink logSink, int sampleRate) {

    }

    @Override
    public void harvestRestart() {

    }

    @Override
    public boolean isEnabled() {
        return false;
    }

}
