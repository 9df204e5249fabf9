/*
 * Shows a download percentage by formatting it with a string resource from the callback's task
 * host context and setting the result on the callback's first progress text view. It is wrapped as
 * a Runnable so the callback can post the update instead of touching the view directly.
 */
package io.dcloud;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.dcloud.base.R;

@NBSInstrumented
class DownloadProgressUpdater implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final RuntimeHost.X5DownloadTask.ProgressCallback owner;
    final int progress;

    DownloadProgressUpdater(RuntimeHost.X5DownloadTask.ProgressCallback owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The pre and post run hooks bracket the work for instrumentation timing, so they must
        // stay paired around it.
        NBSRunnableInstrumentation.preRunMethod(this);
        // Only index 0 of progressTexts is updated.
        this.owner.progressTexts[0].setText(String.format(owner.downloadTask.host.getContext().getString(R.string.dcloud_x5_download_progress), progress));
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
