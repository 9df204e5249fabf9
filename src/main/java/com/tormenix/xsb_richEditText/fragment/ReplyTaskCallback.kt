/*
 * Receives one page of a video post's comments and writes it into ForumVideoCommentFragment. It
 * stores the total as commentCount and refreshes the tab title, then fills the list or shows the
 * empty message. On failure it rolls back the fragment's currentPage for load-more and shows the
 * error in the loading view or the list.
 */
package com.tormenix.xsb_richEditText.fragment

import android.view.View
import com.pribevan.view.xrecyclerview.LoadType
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditText.models.ReplyListData

/** A page of a video post's comments into [ForumVideoCommentFragment]: the rows, the count in the tab title. */
class ReplyTaskCallback(private val loadType: LoadType, private val fragment: ForumVideoCommentFragment) {
    @MvpNetResult(isSuccess = true)
    fun success(data: ReplyListData?) {
        if (!fragment.isAdded) return
        // The total is stored before the records are checked, so the title updates even when the
        // page is empty.
        fragment.commentCount = (data?.total ?: 0).toString()
        fragment.setCommentTitleCount()
        val records = data?.records ?: mutableListOf()
        val binding = fragment.mViewBinding
        // An empty first load or refresh still completes the list, with no further pages, before
        // the empty message shows.
        if (loadType != LoadType.MORE && records.isEmpty()) {
            binding.rvList.notifyComplete(loadType, records, false)
            binding.loadView.visibility = View.VISIBLE
            binding.loadView.showEmptyErrorNoImage(fragment.getString(R.string.are_video_forum_comment_empty), false)
            return
        }
        binding.loadView.stopLoading()
        // More is assumed only while pages come back full: 10 records means more, 9 means the end.
        binding.rvList.notifyComplete(loadType, records, records.size >= PAGE_SIZE)
    }

    @MvpNetResult(isSuccess = false)
    fun fail(message: String?, code: Int) {
        if (!fragment.isAdded) return
        // The next load-more asks for the same page again.
        if (loadType == LoadType.MORE) fragment.currentPage--
        if (loadType == LoadType.LOAD) {
            fragment.mViewBinding.loadView.stopLoadingError(0, message, true)
        } else {
            fragment.mViewBinding.rvList.stopFlashOrLoad(loadType, message)
        }
    }

    private companion object {
        /** The page the fragment asks for. */
        const val PAGE_SIZE = 10
    }
}
