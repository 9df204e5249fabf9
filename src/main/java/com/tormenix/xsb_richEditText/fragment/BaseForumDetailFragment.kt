/*
 * Shared by the post and video detail fragments. getReplyData loads comments into contentView: the
 * newest list pages by the id of the last shown comment, the hottest list by a page counter.
 * openCommentInputDialog opens the reply editor for the post and appends the sent reply. Both do
 * nothing until forumDetailData is set, and getInstance sets it together with the id argument.
 */
package com.tormenix.xsb_richEditText.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.pribevan.mvp.view.IBaseView
import com.pribevan.view.xrecyclerview.LoadType
import com.pribevan.web.weblistener.JsProxy
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.models.PostListQuoteVO
import com.tormenix.xsb_richEditText.models.ReplyListData
import com.tormenix.xsb_richEditText.widget.ForumCommentAdapter
import com.tormenix.xsb_richEditText.widget.ForumDetailContentView

/**
 * Base of the fragments that show a forum post in its detail screen: the post, its body and comment
 * view, the comment pages (0 newest, 1 hottest) and the comment window.
 */
abstract class BaseForumDetailFragment : Fragment() {
    var forumDetailData: ForumDetailData? = null
    var jsProxy: JsProxy<IBaseView>? = null
    var contentView: ForumDetailContentView? = null
    /**
     * Only the hottest list reads this counter. MORE advances it and any other load type resets it
     * to 1, so a refresh after three extra pages asks for page 1 again.
     */
    private var currentPage = 1

    fun getReplyData(loadType: LoadType, commentLoadType: Int) {
        val id = forumDetailData?.id ?: return
        currentPage = if (loadType == LoadType.MORE) currentPage + 1 else 1
        // The cursor is empty on a first load or refresh, or while no comment is shown, which
        // starts from the top of the newest list.
        val lastId = if (loadType == LoadType.MORE) contentView?.commentAdapter?.data?.lastOrNull()?.id ?: "" else ""
        CreateTaskFactory.createTask(
            ReplyPageCallback(loadType, this),
            if (commentLoadType == 0) NetApiInstance.netApi.getNewCommentList(lastId, PAGE_SIZE, id)
            else NetApiInstance.netApi.getHotCommentList(currentPage.toString(), PAGE_SIZE, id),
            0
        )
    }

    fun openCommentInputDialog() {
        val data = forumDetailData ?: return
        val quote = PostListQuoteVO(data.channelArticleUrl, data.id, data.linkPic, data.linkUrl, data.postType ?: 0, data.title)
            .apply { isReporter = data.isReporter }
        activity?.let {
            ForumCommentAdapter.doReply(quote, "", "", "", data.allowReplyImg == 1, it) { reply ->
                contentView?.assembleReplyList(reply)
            }
        }
    }

    /** A page of the post's comments into the content view. */
    class ReplyPageCallback(private val loadType: LoadType, private val fragment: BaseForumDetailFragment) {
        @MvpNetResult(isSuccess = true)
        fun success(data: ReplyListData?) {
            // A full page of 10 is taken as a sign that more may follow. A page of 7 ends paging,
            // while a last page of exactly 10 allows one more request that comes back empty.
            fragment.contentView?.setForumReply(data, loadType, (data?.records?.size ?: 0) >= PAGE_SIZE)
        }

        @MvpNetResult(isSuccess = false)
        fun fail(message: String?, code: Int) {
            fragment.contentView?.setForumReplyFail(loadType)
        }
    }

    companion object {
        const val PAGE_SIZE = 10

        /** postType of a video post. */
        const val VIDEO_POST = 3

        /** The page of a post: a video post's own page, else the post's detail; the post goes with it. */
        @JvmStatic
        fun getInstance(bean: ForumDetailData?): BaseForumDetailFragment =
            (if (bean?.postType == VIDEO_POST) ForumVideoDetailFragment() else ForumDetailFragment()).apply {
                forumDetailData = bean
                // The id also goes into arguments, which are restored when the fragment is
                // recreated, while the forumDetailData field is not.
                arguments = Bundle().apply { putString("id", bean?.id) }
            }
    }
}
