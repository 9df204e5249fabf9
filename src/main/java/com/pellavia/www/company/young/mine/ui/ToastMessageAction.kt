package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.AppUtils

/**
 * Toast 消息动作
 *
 * 显示 Toast 提示消息
 */
object ToastMessageAction : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        // code is unused; every message goes through the same toast call.
        AppUtils.toast(msg)
    }
}
