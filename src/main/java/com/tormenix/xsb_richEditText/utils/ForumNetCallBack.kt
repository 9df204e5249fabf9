/*
 * Marks fail as the failure result for request code 0, the code createPublishTask uses, and toasts
 * the message it is given.
 */
package com.tormenix.xsb_richEditText.utils

import com.pribevan.mvp.netcallback.NetCallBack
import com.pribevan.utils.toast
import com.pribevan.xsb_core_net.annotation.MvpNetResult

/** A forum request's receiver whose failure shows the server's message unless overridden. */
open class ForumNetCallBack : NetCallBack {
    @MvpNetResult(netRequestCode = 0, isSuccess = false)
    open fun fail(msg: String?, code: Int) {
        toast(msg)
    }
}
