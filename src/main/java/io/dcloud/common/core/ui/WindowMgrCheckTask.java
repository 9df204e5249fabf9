/*
 * Runs window-manager initialisation for a WindowMgrInitTask, but only if its host already holds a
 * window manager.
 */
package io.dcloud.common.core.ui;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class WindowMgrCheckTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final WindowMgrInitTask initTask;

    WindowMgrCheckTask(WindowMgrInitTask task) {
        this.initTask = task;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // If mWindowMgr is still null when this runs, the task does nothing and initWindowMgr is
        // not called.
        if (this.initTask.host.mWindowMgr != null) {
            this.initTask.initWindowMgr();
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
