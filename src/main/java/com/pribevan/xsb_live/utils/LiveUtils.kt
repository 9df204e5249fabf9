/*
 * Small helpers for the live module that forward to the app's shared utilities.
 */
package com.pribevan.xsb_live.utils

import android.content.Context
import com.pribevan.umeng_tools.common.PlatformType
import com.pribevan.utils.DensityUtil

/**
 * Converts an Int of dp to pixels for this context's display density through DensityUtil.
 */
fun Context.dp2PxInt(dp: Int): Int = DensityUtil.dp2px(this, dp.toFloat())

/** The platforms' names, as the app's share tools name them. */
object ShareUtils {
    // Forwards to the app-wide ShareUtils of the same name.
    fun getShareName(type: PlatformType): String = com.pribevan.utils.ShareUtils.getShareName(type)
}
