/*
 * Opens "/news/collection/needLogin" via TheRouter when clicked, using the lastClickTime stored on
 * targetView to drop clicks closer together than minInterval.
 */
package com.pellavia.www.company.young.mine.ui

import android.view.View
import android.widget.Checkable
import com.pellavia.comm.lastClickTime
import com.therouter.TheRouter

/**
 * 收藏
 */
class CollectionClickListener(private val targetView: View, private val minInterval: Long) : View.OnClickListener {
    override fun onClick(v: View) {
        val current = System.currentTimeMillis()
        // Example: with minInterval 500 and the last click at 1000, a click at 1500 differs by
        // exactly 500, which is not greater, so it is dropped; Checkable views always pass.
        val lastTime = targetView.lastClickTime
        //距上次点击超过最小间隔，或为可勾选控件时才响应
        if (current - lastTime > minInterval || targetView is Checkable) {
            targetView.lastClickTime = current

            TheRouter.build("/news/collection/needLogin").navigation()
        }
    }
}
