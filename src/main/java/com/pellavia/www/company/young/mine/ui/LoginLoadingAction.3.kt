/*
 * A no-argument callback that, when invoked, shows the login loading indicator on the given
 * fragment.
 */
package com.pellavia.www.company.young.mine.ui

import com.pellavia.www.company.young.mine.R
import com.pellavia.comm.utils.showLoading

/**
 * 显示登录加载提示
 */
class LoginLoadingAction(private val fragment: MineFragmentNew) : () -> Unit {
    override fun invoke() {
        fragment.showLoading(R.string.login_loading)
    }
}
