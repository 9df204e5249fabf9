/*
 * The constructor calls onInstall before a subclass's own field initializers have run, so
 * onInstall must not rely on them. getMethodHook matches by name only, so overloads share a hook,
 * and it returns null when none is set.
 */
package com.networkbench.agent.impl.performance.coulometry.hook;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds a hooked service's method hooks by method name, set up by onInstall when the handler is
 * made, and the open event items of its calls by key.
 */
public abstract class HookHandler {
    protected final Map<String, MethodHook> methodHooks = new ConcurrentHashMap<String, MethodHook>();
    protected final Map<Integer, Object> eventItems = new ConcurrentHashMap<Integer, Object>();
    protected final Map<Integer, Object> trackedItems = new ConcurrentHashMap<Integer, Object>();

    public HookHandler() {
        onInstall();
    }

    public abstract void onInstall();

    public MethodHook getMethodHook(Method method) {
        return methodHooks.get(method.getName());
    }
}
