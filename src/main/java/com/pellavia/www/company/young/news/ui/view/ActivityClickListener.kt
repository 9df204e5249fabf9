/*
 * Throttles clicks on the stored target view; a click that gets through records its time and
 * navigates with TheRouter to the activity data's URL.
 */
package com.pellavia.www.company.young.news.ui.view

import android.view.View
import android.widget.Checkable
import com.facebook.drawee.view.SimpleDraweeView
import com.pellavia.comm.entity.ActivityData
import com.pellavia.comm.getLastClickTime
import com.pellavia.comm.setLastClickTime
import com.therouter.TheRouter

class ActivityClickListener(
    private val target: View,
    private val interval: Long, private val data: ActivityData?
) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        val lastClickTime = target.getLastClickTime()
        // Passes when more than interval ms have elapsed since the stored time (interval 500, gap
        // 300: ignored), or always when target is Checkable.
        if (currentTimeMillis - lastClickTime > interval || target is Checkable) {
            target.setLastClickTime(currentTimeMillis)
            // The cast throws unless target is a SimpleDraweeView.
            target as SimpleDraweeView
            TheRouter.build(data?.url).navigation()
        }
    }
}
