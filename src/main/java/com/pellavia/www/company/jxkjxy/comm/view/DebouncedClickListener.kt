/*
 * Reloads the fragment's list on click, skipping clicks that come within interval milliseconds of
 * the time last stored for view.
 */
package com.pellavia.www.company.jxkjxy.comm.view

import android.view.View
import android.widget.Checkable
import com.pellavia.comm.getLastClickTime
import com.pellavia.comm.setLastClickTime

/**
 * 防抖点击
 * 距上次点击超过[interval]或[view]为 Checkable 时，显示加载状态并重新加载数据
 */
class DebouncedClickListener(
    private val view: View,
    private val interval: Long,
    private val fragment: NewsListNoPermissionFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Checkable views always pass; otherwise, with interval 500 and a last click at 1000, a
        // click at 1400 is dropped.
        if (currentTime - getLastClickTime(view) > interval || view is Checkable) {
            setLastClickTime(view, currentTime)
            fragment.showStateView(3)
            fragment.loadData(true)
        }
    }
}
