/*
 * Invocation handler behind a dynamic proxy for a service interface. It resolves the real service
 * from the old binder through the stub's asInterface. Each call is reported to the ServiceHook and
 * then forwarded to that service.
 */
package com.networkbench.agent.impl.performance.coulometry.hook;

import android.annotation.TargetApi;
import android.os.IBinder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ServiceProxyHandler implements InvocationHandler {
    ServiceHook serviceHook;
    Object service;
    IBinder binder;
    public ServiceProxyHandler(IBinder oldBinder, Class<?> stubClazz, ServiceHook serviceHook, IBinder newBinder) {
        this.serviceHook = serviceHook;
        this.binder = newBinder;

        try {
            Method asInterface = stubClazz.getDeclaredMethod("asInterface", IBinder.class);
            // If the lookup fails, the error is swallowed and service stays null.
            this.service = asInterface.invoke(null, oldBinder);
        } catch (Throwable t) {
        }
    }

    @TargetApi(11)
    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        // asBinder returns the replacement binder, so callers get the new binder rather than the
        // wrapped service's own.
        if (binder != null && method.getName().equals("asBinder")) {
            return binder;
        }

        // The hook sees each call before the real service runs it. Its failures never block the
        // call, because ServiceHook.dispatch catches them.
        serviceHook.dispatch(method, args);
        try {
            return method.invoke(service, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so callers get the service's own exception.
            throw e.getCause() != null ? e.getCause() : e;
        }
    }
}
