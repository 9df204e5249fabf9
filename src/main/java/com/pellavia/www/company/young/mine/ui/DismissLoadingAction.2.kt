package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.utils.LoadingUtils

/**
 * 关闭加载动作
 *
 * 关闭加载提示
 *
 * @property fragment 宿主 Fragment 实例，用于关闭加载提示
 */
class DismissLoadingAction(private val fragment: MineFragment) : () -> Unit {
    override fun invoke() {
        // Closes the loading prompt that the show actions opened on this fragment.
        LoadingUtils.dismissLoading(fragment)
    }
}
