/*
 * No-argument callback object that shows the activity's loading view with the comment_loading
 * string resource when invoked.
 */
package com.pellavia.www.company.jxkjxy.comm.view

import com.pellavia.www.company.young.R
import com.pellavia.comm.utils.showLoading

/** 显示评论提交中的 loading */
class ShowCommentLoadingAction constructor(
    private val activity: NewsDetailsNoPermissionActivity
) : () -> Unit {

    override fun invoke() {
        activity.showLoading(R.string.comment_loading)
    }
}
