/*
 * On a throttled click, starts StartUpWorker with the fragment's context and then opens
 * "/app/startUp" with a BOOLEAN extra set to true.
 */
package com.pellavia.www.company.young.mine.ui

import android.view.View
import android.widget.Checkable
import com.pellavia.comm.lastClickTime
import com.pellavia.comm.works.StartUpWorker
import com.therouter.TheRouter

/**
 * 启动页
 */
class StartUpClickListener(
        private val targetView: View,
        private val minInterval: Long,
        private val fragment: MineFragmentNew
) : View.OnClickListener {

    override fun onClick(v: View) {
        val current = System.currentTimeMillis()
        val lastTime = targetView.lastClickTime
        //距上次点击超过最小间隔，或为可勾选控件时才响应
        if (current - lastTime > minInterval || targetView is Checkable) {
            targetView.lastClickTime = current

            // requireContext throws if the fragment is not attached, so the click must come while
            // the fragment is attached; the worker is started before navigation.
            StartUpWorker
                    .startStartUp(fragment.requireContext())

            TheRouter.build("/app/startUp")
                    .withBoolean("BOOLEAN", true)
                    .navigation()
        }
    }
}
