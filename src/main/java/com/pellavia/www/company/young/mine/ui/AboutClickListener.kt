/*
 * Opens the "/mine/about" route through TheRouter, dropping any click that comes within
 * minInterval milliseconds of the last accepted click on targetView.
 */
package com.pellavia.www.company.young.mine.ui

import android.view.View
import android.widget.Checkable
import com.pellavia.comm.lastClickTime
import com.therouter.TheRouter

/**
 * 关于
 */
class AboutClickListener(private val targetView: View, private val minInterval: Long) : View.OnClickListener {
    override fun onClick(v: View) {
        val current = System.currentTimeMillis()
        val lastTime = targetView.lastClickTime
        //距上次点击超过最小间隔，或为可勾选控件时才响应
        if (current - lastTime > minInterval || targetView is Checkable) {
            // The time is stored before navigating, so a second tap inside the interval fails the
            // check.
            targetView.lastClickTime = current

            TheRouter.build("/mine/about").navigation()
        }
    }
}
