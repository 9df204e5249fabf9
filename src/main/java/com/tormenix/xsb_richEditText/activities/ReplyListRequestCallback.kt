/*
 * Takes one page of replies under a comment, hands the total to the activity, and tells the list
 * whether another page exists.
 */
package com.tormenix.xsb_richEditText.activities

import com.tormenix.xsb_richEditText.models.ReplyListData
import com.pribevan.view.xrecyclerview.LoadType
import com.pribevan.xsb_core_net.annotation.MvpNetResult

/** A page of the replies under a comment, for [ForumReplyListActivity]: the rows, the total, whether more follow. */
class ReplyListRequestCallback(private val loadType: LoadType, private val activity: ForumReplyListActivity) {
    @MvpNetResult(isSuccess = true)
    fun success(data: ReplyListData?) {
        activity.setCommentCount(data?.total)
        // For example, page 2 of size 10 against a total of 25 gives 20 < 25, so more follow; a
        // null result gives 0 < 0, which ends paging.
        val hasMore = (data?.current ?: 0) * (data?.size ?: 0) < (data?.total ?: 0)
        activity.mBinding.rvList.notifyComplete(loadType, data?.records, hasMore)
    }

    @MvpNetResult(isSuccess = false)
    fun fail(message: String?, code: Int) {
        activity.mBinding.rvList.stopFlashOrLoad(loadType, message)
    }
}
