/*
 * Passes each view click on to one shared Listener, together with the callbackId given at
 * construction, so a single Listener can tell many views apart. The call sits inside NBS enter and
 * exit markers and is followed by click tracking.
 */
package com.lorvivan.listen_news.generated.callback;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

@NBSInstrumented
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener listener;
    final int callbackId;

    public interface Listener {
        void _internalCallbackOnClick(int callbackId, android.view.View view);
    }

    public OnClickListener(Listener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }
    @QtDataInstrumented
    @Override
    public void onClick(android.view.View view) {
        // This enter pairs with the exit below, so the listener call and the click tracking both
        // run between the two markers.
        NBSActionInstrumentation.onClickEventEnter(view);

        listener._internalCallbackOnClick(callbackId, view);
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
