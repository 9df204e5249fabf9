/*
 * Handler that responds to any message by calling sharedGo on the preview web activity it was
 * built for, and does nothing once that activity has been garbage-collected.
 */
package com.melnefen.jxttn.newsdetail;

import android.os.Handler;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;

@NBSInstrumented
public final class MelneFenWebViewShareHander extends Handler {

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    /**
     * Held weakly, so messages still queued do not keep a finished activity in memory.
     */
    private final WeakReference<MelneFenNlWebActivity> mActivity;

    public MelneFenWebViewShareHander(MelneFenNlWebActivity activity) {
        mActivity = new WeakReference<>(activity);
    }



    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The post-run instrumentation call is repeated on this early return, so it pairs with the
        // pre-run call on both paths.
        if (mActivity.get() == null) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        mActivity.get().sharedGo();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

}
