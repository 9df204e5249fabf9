/*
 * Performs startup work for a runtime host using the bundle it was given. It sets up device paths
 * and image loaders, dispatches a "ba_pull" action, handles the launching intent and sets the
 * host's log tag. It then posts a RuntimeCreateTask through runOnUIThread, which reads this task's
 * host and bundle to call onRuntimeCreate.
 */
package io.dcloud;

import android.os.Bundle;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.dcloud.common.adapter.util.DeviceInfo;
import io.dcloud.common.adapter.util.Logger;
import io.dcloud.common.util.ImageLoaderUtil;
import io.dcloud.feature.internal.splash.SplashTracker;

@NBSInstrumented
class InitMainTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final RuntimeHost host;
    final Bundle bundle;

    InitMainTask(RuntimeHost host, Bundle bundle) {
        this.host = host;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Device paths are initialised first, before the image loaders and the action dispatch.
        DeviceInfo.initPath(host.that);

        ImageLoaderUtil.initImageLoader(this.host.that);
        ImageLoaderUtil.initImageLoaderL(this.host.that);
        ActionDispatcher.dispatch(this.host, null, "ba_pull", null);
        RuntimeHost.handleExternalAction(host, host.getIntent());
        // The tag must be set before the Logger.d call below uses it; for appId "abc" it becomes
        // "Main_Path_abc".
        host.logTag = "Main_Path_" + host.appId;
        SplashTracker.mark("Main_App");
        Logger.d(this.host.logTag, "onCreate appid=" + host.appId);
        // onRuntimeCreate is handed to the UI thread, so it runs only after all the preparation
        // above.
        this.host.runOnUIThread(new RuntimeCreateTask(this));
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
