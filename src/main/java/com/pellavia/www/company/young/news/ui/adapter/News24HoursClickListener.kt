/*
 * Opens a news entry on click and drops repeat clicks that fall within the interval of the last
 * accepted one; the timestamp is kept per view through the shared click-time helpers.
 */
package com.pellavia.www.company.young.news.ui.adapter

import android.view.View
import android.widget.Checkable
import com.pellavia.comm.entity.NewsEntity
import com.pellavia.comm.weight.text.TagTextView
import com.pellavia.comm.getLastClickTime
import com.pellavia.comm.setLastClickTime
import com.pellavia.comm.utils.start

class News24HoursClickListener(
    private val view: View,
    private val interval: Long,
    private val entity: NewsEntity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views always pass
        if (currentTimeMillis - getLastClickTime(view) > interval || view is Checkable) {
            // With interval 800, a tap 500 ms after the last accepted one is ignored, because only
            // accepted clicks update the stored time.
            setLastClickTime(view, currentTimeMillis)
            view as TagTextView
            entity.start()
        }
    }
}
