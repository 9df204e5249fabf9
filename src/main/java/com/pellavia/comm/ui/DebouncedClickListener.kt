/*
 * Throttles taps using a timestamp stored on the target view. An accepted tap records the time,
 * puts the fragment's state view into state 3 and starts a URL sync.
 */
package com.pellavia.comm.ui

import android.view.View
import android.widget.Checkable
import com.pellavia.comm.getLastClickTime
import com.pellavia.comm.setLastClickTime
import com.pellavia.comm.works.UrlWorker

/**
 * Ignores clicks repeated within [delayMillis]; otherwise shows the loading state and syncs the URLs again.
 */
internal class DebouncedClickListener(
    private val target:View,
    private val delayMillis:Long,
    private val fragment: SimpleWebFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val targetCurrentTime = System.currentTimeMillis()
        val targetLastClickTime = target.getLastClickTime()
        // With 800 ms, a tap 500 ms after the last accepted one is dropped, but Checkable targets
        // always pass.
        if (targetCurrentTime - targetLastClickTime > delayMillis || target is Checkable) {
            target.setLastClickTime(targetCurrentTime)
            fragment.showStateView(3)
            UrlWorker.startSyncUrls(fragment.requireContext())
        }
    }
}
