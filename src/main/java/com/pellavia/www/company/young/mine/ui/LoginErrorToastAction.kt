package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.AppUtils

/**
 * 登录错误 Toast 动作
 *
 * 以 Toast 显示消息
 */
object LoginErrorToastAction : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        // code is ignored; AppUtils.toast alone decides how the message shows.
        AppUtils.toast(msg)
    }
}
