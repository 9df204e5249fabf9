/*
 * Turns a View click into a Listener callback tagged with a fixed source id, so one Listener can
 * serve several views and tell them apart. Each click is wrapped in the instrumentation enter and
 * exit calls and is reported to ClickTracker after the callback returns.
 */
package com.melnefen.jxttn.djh.generated.callback;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

@NBSInstrumented
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        this.mListener._internalCallbackOnClick(this.mSourceId, v);
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }
}
