/*
 * Both setters first let the content lay out under the status bar, then colour the bar. The height
 * is read through the application instance, so it needs no activity.
 */
package com.lorvivan.base.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import com.pribevan.mvp.utils.StatusBarUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication

/** Status bar helpers of the Kotlin screens: its height, and content drawn under it. */
object StatusBarUtil {
    @JvmStatic
    fun getStatusBarHeight(): Int = StatusBarUtils.getStatusBarHeight(XSBCoreApplication.getInstance())

    /** Content under a fully transparent status bar. */
    @JvmStatic
    fun setTransparent(activity: Activity) {
        layoutUnderStatusBar(activity)
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    /** Content under a half-transparent (dimmed) status bar. */
    @JvmStatic
    fun setTranslucent(activity: Activity) {
        layoutUnderStatusBar(activity)
        // Black at alpha 0x40, about a quarter opaque, dims whatever lies under the bar.
        activity.window.statusBarColor = Color.argb(0x40, 0, 0, 0)
    }

    private fun layoutUnderStatusBar(activity: Activity) {
        val decor = activity.window.decorView
        // The OR keeps the flags already set. LAYOUT_FULLSCREEN draws content under the bar, and
        // LAYOUT_STABLE keeps the insets from jumping when the bars show or hide.
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
