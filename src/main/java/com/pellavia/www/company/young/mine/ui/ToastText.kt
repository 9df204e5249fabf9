package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.AppUtils

/**
 * Toast callback taking a message and an index; the index is ignored and only the message is
 * shown.
 */
internal object ToastText : (String, Int) -> Unit {

    override fun invoke(msg: String, index: Int) {
        AppUtils.toast(msg)
    }
}
