/*
 * Per-method callback. dispatch serializes calls on the instance and forwards them to handle,
 * which by default does nothing.
 */
package com.networkbench.agent.impl.performance.coulometry.hook;

import java.lang.reflect.Method;

public class MethodHook {


    protected boolean handle(Object proxy, Method method, Object[] args) throws Throwable {
        return false;
    }

    public synchronized void dispatch(Method method, Object[] args) throws Throwable {
        handle(null, method, args);
    }
}
