/*
 * Throttled retry handler: an accepted click switches the fragment to state view 3, then reloads
 * its data.
 */
package com.pellavia.www.company.young.news.ui.view

import android.view.View
import android.widget.Checkable
import com.pellavia.comm.getLastClickTime
import com.pellavia.comm.setLastClickTime

class RetryClickListener(
    private val target: View, private val interval: Long,private val fragment: NewsListFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        val lastClickTime = target.getLastClickTime()
        // Passes after more than interval ms since the stored time, or always for a Checkable
        // target.
        if (currentTimeMillis - lastClickTime > interval || target is Checkable) {
            // Recorded only on accepted clicks, so ignored taps do not push the window forward.
            target.setLastClickTime(currentTimeMillis);
            fragment.showStateView(3)
            fragment.loadData(true)
        }
    }
}
