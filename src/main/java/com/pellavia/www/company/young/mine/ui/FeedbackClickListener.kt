/*
 * Opens "/mine/feedback/needLogin" via TheRouter, ignoring clicks that arrive within minInterval
 * milliseconds of the last accepted one.
 */
package com.pellavia.www.company.young.mine.ui

import android.view.View
import android.widget.Checkable
import com.pellavia.comm.lastClickTime
import com.therouter.TheRouter

/**
 * 意见反馈
 */
class FeedbackClickListener(private val targetView: View, private val minInterval: Long) : View.OnClickListener {
    override fun onClick(v: View) {
        val current = System.currentTimeMillis()
        // The last accepted click time lives on targetView itself, so every listener sharing that
        // view shares one throttle.
        val lastTime = targetView.lastClickTime
        //距上次点击超过最小间隔，或为可勾选控件时才响应
        if (current - lastTime > minInterval || targetView is Checkable) {
            targetView.lastClickTime = current

            TheRouter.build("/mine/feedback/needLogin").navigation()
        }
    }
}
