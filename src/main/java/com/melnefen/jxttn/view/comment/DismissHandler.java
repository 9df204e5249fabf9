/*
 * Dismisses the owning comment dialog when a message with what 100 arrives, on the looper of the
 * thread that created this handler, so a background countdown can close the dialog by sending that
 * message.
 */
package com.melnefen.jxttn.view.comment;

import android.os.Handler;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class DismissHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final LiteCommentDialog dialog;

    DismissHandler(LiteCommentDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        super.handleMessage(msg);
        // 100 matches MSG_DISMISS in LiteCommentDialog; any other code does nothing beyond the
        // base handling.
        if (msg.what==100){
            dialog.dismiss();
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
