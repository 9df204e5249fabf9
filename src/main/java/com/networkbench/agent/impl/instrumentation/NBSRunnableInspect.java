/*
 * Captures the name of the innermost open action on the constructing thread, or null when none is
 * open, in which case the Runnable's run is never recorded.
 */
package com.networkbench.agent.impl.instrumentation;

/**
 * Each instrumented Runnable holds one, made when the Runnable is made: it remembers the user
 * action that was being handled then, so the Runnable's run time counts towards that action.
 */
public class NBSRunnableInspect {
    final String actionName;

    public NBSRunnableInspect() {
        NBSActionInstrumentation.PendingAction action = NBSActionInstrumentation.currentAction();
        actionName = action != null ? action.name : null;
    }
}
