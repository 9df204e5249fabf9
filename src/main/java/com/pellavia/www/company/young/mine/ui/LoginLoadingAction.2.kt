/*
 * Shows the host fragment's loading indicator with the login loading text when invoked, as a
 * no-argument callback.
 */
package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.utils.LoadingUtils
import com.pellavia.www.company.young.mine.R

/**
 * 登录加载动作
 *
 * 显示登录加载提示
 *
 * @property fragment 宿主 Fragment 实例，用于显示加载提示
 */
class LoginLoadingAction(private val fragment: MineFragment) : () -> Unit {
    override fun invoke() {
        // The string resource selects the login-specific message shown with the indicator.
        LoadingUtils.showLoading(fragment, R.string.login_loading)
    }
}
