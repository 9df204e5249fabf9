/*
 * Registers the system power service for hooking by naming the service and its binder interface,
 * and supplying a WakeLockHook, built from the same recorder, as the handler for its calls.
 */
package com.networkbench.agent.impl.performance.coulometry.hook.wakelock;

import android.content.Context;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.performance.coulometry.source.HookSource;
import com.networkbench.agent.impl.performance.coulometry.hook.HookHandler;
import com.networkbench.agent.impl.performance.coulometry.hook.ServiceHook;

public class PowerManagerHook extends ServiceHook {


    public PowerManagerHook(Context context, HookSource recorder) {
        super(context, recorder);
    }

    @Override
    public HookHandler createHandler(HookSource recorder) {
        // WakeLockHook casts this recorder to WakeLockRecorder, so any other HookSource type fails
        // here with a ClassCastException.
        return new WakeLockHook(recorder);
    }

    @Override
    public void onInstall() {
        AgentLogger.logCoulometry("WakeLockHook onInstall ");
    }

    @Override
    protected String getInterfaceName() {
        // The interface is given by its fully qualified name as a string rather than as a class
        // reference.
        return "android.os.IPowerManager";
    }

    @Override
    public String getServiceName() {
        return Context.POWER_SERVICE;
    }
}
