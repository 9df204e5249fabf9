/*
 * Shows the host fragment's loading indicator with the update loading text when invoked.
 */
package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.utils.LoadingUtils
import com.pellavia.www.company.young.mine.R

/**
 * 更新加载动作
 *
 * 显示更新加载提示
 *
 * @property fragment 宿主 Fragment 实例，用于显示加载提示
 */
class UpdateLoadingAction(private val fragment: MineFragment) : () -> Unit {
    override fun invoke() {
        // Only the string resource differs from the login loading call.
        LoadingUtils.showLoading(fragment, R.string.update_loading)
    }
}
