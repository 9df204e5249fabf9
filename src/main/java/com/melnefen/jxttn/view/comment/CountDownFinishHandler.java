/*
 * Carries the countdown's finish signal from the worker thread to the Looper thread of the
 * handler, where it closes the dialog; message codes other than the finish code are ignored.
 */
package com.melnefen.jxttn.view.comment;

import android.os.Handler;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

// Dismisses the comment dialog once its countdown has finished.
@NBSInstrumented
class CountDownFinishHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final CommentDialog dialog;

    CountDownFinishHandler(CommentDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        super.handleMessage(msg);
        switch(msg.what) {
            // The literal 100 must match CommentDialog's MSG_COUNT_DOWN_FINISH, since that private
            // constant cannot be referenced here.
            case 100:
                this.dialog.dismiss();
                break;
            default:
                break;
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
