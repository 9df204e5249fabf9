package com.pellavia.www.company.young.mine.ui

import android.view.View
import android.widget.Checkable
import com.pellavia.comm.getLastClickTime
import com.pellavia.comm.setLastClickTime

/**
 * Reloads the list from the first page, ignoring clicks that come within [interval] ms
 * of the previous one unless the view is checkable.
 */
class DebouncedClickListener(
    private var view: View,
    private var interval: Long,
    private val fragment: MessageListFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Checkable views skip the debounce so every toggle goes through; otherwise a click within
        // interval ms of the last accepted one is dropped.
        if (currentTime - view.getLastClickTime() > interval || view is Checkable) {
            // Only accepted clicks reset the timer, so rapid taps stay ignored until interval
            // passes.
            view.setLastClickTime(currentTime)
            fragment.showStateView(3)
            fragment.loadData(true)
        }
    }
}
