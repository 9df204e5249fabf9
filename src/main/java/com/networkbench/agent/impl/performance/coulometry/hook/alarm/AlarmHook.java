/*
 * Hook for the alarm system service. It builds an AlarmHookHandler from the given source and names
 * the service and the IAlarmManager interface it intercepts. Installing only logs a message.
 */
package com.networkbench.agent.impl.performance.coulometry.hook.alarm;

import android.content.Context;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.performance.coulometry.source.HookSource;
import com.networkbench.agent.impl.performance.coulometry.hook.HookHandler;
import com.networkbench.agent.impl.performance.coulometry.hook.ServiceHook;

public class AlarmHook  extends ServiceHook {

    public AlarmHook(Context context, HookSource hookSource) {
        super(context, hookSource);
    }

    @Override
    public HookHandler createHandler(HookSource hookSource) {
        // Runs from BaseHook's constructor. The source must be an AlarmHookSource, or the
        // handler's cast fails.
        return new AlarmHookHandler(hookSource);
    }

    @Override
    public void onInstall() {
        AgentLogger.log("AlarmHook onInstall ");

    }

    @Override
    protected String getInterfaceName() {
        return "android.app.IAlarmManager";
    }

    @Override
    public String getServiceName() {
        return "alarm";
    }
}
