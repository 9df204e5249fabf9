/*
 * Holds an InitMainTask and, when run, passes that task's saved bundle to its host's
 * onRuntimeCreate. InitMainTask creates and posts it once startup work is done.
 */
package io.dcloud;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class RuntimeCreateTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final InitMainTask initTask;

    RuntimeCreateTask(InitMainTask task) {
        this.initTask = task;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Host and bundle come from the same init task, so creation sees the bundle supplied at
        // startup.
        InitMainTask initMainTask = this.initTask;
        initMainTask.host.onRuntimeCreate(initMainTask.bundle);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
