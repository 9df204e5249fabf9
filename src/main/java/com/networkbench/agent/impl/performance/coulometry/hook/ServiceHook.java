/*
 * Hook for one named system service and its interface name. dispatch asks the handler for the
 * MethodHook registered for the called method and runs it. Any throwable is logged and swallowed,
 * so the intercepted service call still goes ahead.
 */
package com.networkbench.agent.impl.performance.coulometry.hook;

import android.content.Context;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.performance.coulometry.source.HookSource;

import java.lang.reflect.Method;

public abstract class ServiceHook extends BaseHook {

    public ServiceHook(Context context, HookSource hookSource) {
        super(context,hookSource);
    }

    public void dispatch(Method method, Object[] args) {
        try{
            MethodHook mh = handler.getMethodHook(method);
            if (mh != null) {
                mh.dispatch(method, args);
            }
        }catch (Throwable t){
            AgentLogger.log("ServiceProxyHook invoke error:"+t.getMessage());

        }

    }



    public String getInterface() {
        return getInterfaceName();
    }

    public abstract String getServiceName();

    protected abstract String getInterfaceName();

}
