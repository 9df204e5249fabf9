package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.AppUtils

/**
 * Toast callback taking a message and an error code; the code is ignored and only the message is
 * shown.
 */
internal object ToastText : (String, Int) -> Unit {

    override fun invoke(msg: String, code: Int) {
        AppUtils.toast(msg)
    }
}
