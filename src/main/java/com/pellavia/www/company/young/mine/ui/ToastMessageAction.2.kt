/*
 * A callback that shows msg as a toast and ignores code.
 */
package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.toast

/**
 * toast
 */
object ToastMessageAction : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        toast(msg)
    }
}
