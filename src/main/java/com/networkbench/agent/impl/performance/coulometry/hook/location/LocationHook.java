/*
 * Hook for the location system service. It builds a LocationHookHandler from the given source and
 * names the service and the ILocationManager interface it intercepts. Installing only logs a
 * message.
 */
package com.networkbench.agent.impl.performance.coulometry.hook.location;

import android.content.Context;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.performance.coulometry.source.HookSource;
import com.networkbench.agent.impl.performance.coulometry.hook.HookHandler;
import com.networkbench.agent.impl.performance.coulometry.hook.ServiceHook;

public class LocationHook extends ServiceHook {
    public LocationHook(Context context, HookSource hookSource) {
        super(context, hookSource);
    }

    @Override
    public HookHandler createHandler(HookSource hookSource) {
        // Runs from BaseHook's constructor. The source must be a LocationHookSource, or the
        // handler's cast fails.
        return new LocationHookHandler(hookSource);
    }

    @Override
    public void onInstall() {
        AgentLogger.log("LocationHook onInstall ");

    }

    @Override
    protected String getInterfaceName() {
        return "android.location.ILocationManager";
    }

    @Override
    public String getServiceName() {
        return "location";
    }
}
