/*
 * Holds route constants and jump helpers for the live room; both helpers end in
 * JumpUtils.activityJump with a route or a web address.
 */
package com.pribevan.xsb_live.mvvm.view.dialog

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication

/** The live room's routes. */
object RouterHub {
    const val LIVE_LiveLottery = "/live/lottery"
}

/** Where a page was opened from, for the page-view report. */
class PV_extra

/** Opening a forum post or a web page from the live room. */
object RouterHelper {
    fun goPostPage(activity: Activity?, postID: String, pv_extra: PV_extra, baseQuickAdapter: BaseQuickAdapter<Any, *>, position: String) {
        // Builds the forum detail route with postID as its id query. Without an activity, the
        // application context starts it.
        JumpUtils.activityJump(activity ?: XSBCoreApplication.getInstance(), "/forum/detail?id=$postID")
    }

    fun goBrowserPage(uri: String, name: String?) {
        // Starts from the activity on screen when there is one, and from the application context
        // otherwise.
        JumpUtils.activityJump(XSBCoreApplication.getInstance().currentActivity ?: XSBCoreApplication.getInstance(), uri)
    }
}
