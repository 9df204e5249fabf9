/*
 * Closes one activity when a dialog is cancelled, when any dialog button is clicked, or when this
 * object is run as a Runnable. All three paths go through run(), which wraps finish() in
 * instrumentation begin and end hooks. The click path then also reports the dialog and button
 * index to the click tracker.
 */
package com.pribevan.scanner.decoding;

import android.app.Activity;
import android.content.DialogInterface;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

@NBSInstrumented
public final class FinishListener
		implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener,
		Runnable {
	public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect() ;

	
    private final Activity activityToFinish;
    
    public FinishListener(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }
 
    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    @QtDataInstrumented
    public void onClick(DialogInterface dialogInterface, int which) {
        run();
		// Tracking runs only after finish() has been requested, and it receives the same dialog
		// and button index as the click.
		ClickTracker.trackDialog(dialogInterface,which);
	}

    public void run() {
		NBSRunnableInstrumentation.preRunMethod(this);
        activityToFinish.finish();
		NBSRunnableInstrumentation.sufRunMethod(this);
    }

}
