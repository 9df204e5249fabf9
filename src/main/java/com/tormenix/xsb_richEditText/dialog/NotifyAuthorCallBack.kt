/*
 * Shows a top toast with a fixed confirmation on success, or the server's message on failure; a
 * null message shows nothing.
 */
package com.tormenix.xsb_richEditText.dialog

import com.pribevan.utils.toastTop
import com.pribevan.xsb_core_net.annotation.MvpNetResult

/** The author was told about the gift, or the reason not. */
class NotifyAuthorCallBack {
    @MvpNetResult(isSuccess = true)
    fun success(data: Any?) {
        "已通知作者".toastTop()
    }

    @MvpNetResult(isSuccess = false)
    fun fail(message: String?, code: Int) {
        message?.toastTop()
    }
}
