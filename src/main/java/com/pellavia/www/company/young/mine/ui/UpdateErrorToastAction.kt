package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.AppUtils

/**
 * 更新错误 Toast 动作
 *
 * 以 Toast 显示消息
 */
object UpdateErrorToastAction : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        // code is ignored; only the message reaches the toast.
        AppUtils.toast(msg)
    }
}
