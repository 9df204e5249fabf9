/*
 * Stateless singleton callback that shows msg through AppUtils.toast; one shared instance serves
 * every caller.
 */
package com.pellavia.www.company.jxkjxy.comm.view

import com.pellavia.comm.AppUtils

/** 提示错误信息 */
object ToastMessageCallback : (String, Int) -> Unit {

    override fun invoke(
        msg: String,
        code: Int
    ) {
        AppUtils.toast(msg)
    }

}
