/*
 * Reports the outcome of a sent report: on success a thanks toast and the activity closes; on
 * failure the server's message, or a default text, is toasted and the activity stays open.
 */
package com.tormenix.xsb_richEditText.activities

import com.pribevan.utils.toast
import com.pribevan.xsb_core_net.annotation.MvpNetResult

/** Result of a report sent from [ForumCommentReportActivity]: thanks and close, or the server's reason. */
class ForumCommentReportCallback(private val activity: ForumCommentReportActivity) {
    @MvpNetResult(isSuccess = true)
    fun success(data: Any?) {
        "举报成功，我们会尽快处理".toast()
        activity.finish()
    }

    @MvpNetResult(isSuccess = false)
    fun fail(message: String?, code: Int) {
        (message ?: "举报失败").toast()
    }
}
