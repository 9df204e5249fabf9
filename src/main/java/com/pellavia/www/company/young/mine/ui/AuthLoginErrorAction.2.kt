/*
 * On a third-party login error, hides the host fragment's loading indicator and then shows the
 * error text, if there is any, as a toast.
 */
package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.utils.Platform
import com.pellavia.comm.AppUtils
import com.pellavia.comm.utils.LoadingUtils

/**
 * 第三方登录错误动作
 *
 * 处理第三方登录错误
 *
 * @property fragment 宿主 Fragment 实例，用于显示错误提示
 */
class AuthLoginErrorAction(private val fragment: MineFragment) : (Platform, Throwable?) -> Unit {
    override fun invoke(p: Platform, e: Throwable?) {
        fragment.also {
            // Dismissing comes first, so the indicator is gone even when no toast follows.
            LoadingUtils.dismissLoading(it)
            // A null error or a null message skips the toast.
            e?.message?.let { msg -> AppUtils.toast(msg) }
        }
    }
}
