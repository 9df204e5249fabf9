package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.utils.LoadingUtils

/**
 * 默认加载动作
 *
 * 显示默认加载提示
 *
 * @property fragment 宿主 Fragment 实例，用于显示加载提示
 */
class DefaultLoadingAction(private val fragment: MineFragment) : () -> Unit {
    override fun invoke() {
        // No text resource is passed, so LoadingUtils shows its own default prompt.
        LoadingUtils.showLoading(fragment)
    }
}
