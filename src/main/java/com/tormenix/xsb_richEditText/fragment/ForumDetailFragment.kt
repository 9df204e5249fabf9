/*
 * Runs the post detail page. onCreateView makes a ForumDetailContentView that calls back into this
 * fragment, and onViewCreated requests the post by id. DetailCallback then stores and renders the
 * post and starts the first newest-comments page and the likers request; a video post is handed to
 * the activity instead. Like taps update the like row, and the share row maps its type to a
 * platform or falls back to the share sheet.
 */
package com.tormenix.xsb_richEditText.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pribevan.mvp.dialog.ShareUtil
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.utils.UMengToolsInit
import com.pribevan.umeng_tools.common.PlatformType
import com.pribevan.umeng_tools.share.listener.UMengShareSimpleListener
import com.pribevan.utils.ToastUtils
import com.pribevan.view.xrecyclerview.LoadType
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditText.activities.ForumDetailActivity
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.ext.getShareTitle
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.models.ForumLikeListData
import com.tormenix.xsb_richEditText.request.ForumIdRequest
import com.tormenix.xsb_richEditText.widget.ForumDetailBottomShareCallBack
import com.tormenix.xsb_richEditText.widget.ForumDetailCallback
import com.tormenix.xsb_richEditText.widget.ForumDetailContentView

/** The post of the detail screen (its "id" from the route): body, likers and comments in one list. */
class ForumDetailFragment : BaseForumDetailFragment(), ForumDetailCallback, ForumDetailBottomShareCallBack {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ForumDetailContentView(requireContext()).also {
            it.fragment = this
            it.callback = this
            it.shareCallBack = this
            contentView = it
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The id comes from the fragment arguments, or from the hosting activity's intent when the
        // fragment was made without getInstance.
        CreateTaskFactory.createTask(DetailCallback(this),
            NetApiInstance.netApi.getForumDetail(ForumIdRequest(arguments?.getString("id") ?: JumpUtils.getString("id", activity?.intent))), 0)
    }

    /** The post's likers into the like row. */
    fun loadLikes() {
        val id = forumDetailData?.id ?: return
        // Always asks for page 1 with 20 likers; nothing here requests a further page.
        CreateTaskFactory.createTask(LikesCallback(this), NetApiInstance.netApi.getLikeList(1, 20, id), 0)
    }

    override fun onClickLike(isChoose: Boolean) {
        // Passes the count already held in forumDetailData; this method itself sends no request.
        contentView?.updateLikeContainer(isChoose, forumDetailData?.zanNumCount ?: 0)
    }

    /** The share row under a reporter's post: the post to the platform, or the share sheet (more). */
    override fun onClick(type: Int, forumDetailData: ForumDetailData?) {
        val activity = activity ?: return
        val data = forumDetailData ?: return
        // getShareTitle turns a blank title into a space, so a share never carries an empty title.
        val shareBean = UMengToolsInit.ShareBean(data.getShareTitle(), data.shareLinkUrl, data.pic,
            getString(R.string.forum_detail_share_content)).apply { this.type = 1 }
        val listener = object : UMengShareSimpleListener() {
            override fun onResult(platformType: PlatformType?) {
                ForumDetailActivity.shareSuccess(data.id, platformType, data, activity)
            }

            override fun onError(platformType: PlatformType?, errorMsg: String?) {
                ToastUtils.showBottomText(activity, "分享失败")
            }

            // The task and analytics calls run when sharing starts, so they happen even if the
            // share later fails.
            override fun onStart(platformType: PlatformType?) {
                ForumDetailActivity.doShareTask(data.id, activity)
                ForumDetailActivity.onShareResultAnalytics(activity, platformType, data)
            }
        }
        // A type with no platform, such as the "more" case, maps to null and opens the full share
        // sheet instead.
        val platform = when (type) {
            ForumDetailBottomShareCallBack.weChatType -> PlatformType.WEIXIN
            ForumDetailBottomShareCallBack.weChatFriend -> PlatformType.WEIXIN_CIRCLE
            ForumDetailBottomShareCallBack.QQType -> PlatformType.QQ
            ForumDetailBottomShareCallBack.dingDingType -> PlatformType.DINGDING
            else -> null
        }
        if (platform == null) ShareUtil.showShareDialog(activity, shareBean, listener)
        else UMengToolsInit.sharePlatformType(activity, platform, shareBean, listener)
    }

    class DetailCallback(private val fragment: ForumDetailFragment) {
        @MvpNetResult(isSuccess = true)
        fun success(data: ForumDetailData?) {
            val detail = fragment.activity as? ForumDetailActivity
            // Returning here leaves forumDetailData unset, so this fragment never loads comments
            // or likers for a video post. Outside ForumDetailActivity, a video post is shown here
            // like any other.
            if (data?.postType == BaseForumDetailFragment.VIDEO_POST && detail != null) return detail.showVideoPost(data)
            fragment.forumDetailData = data
            fragment.contentView?.setForumDetail(data)
            // These calls must come after forumDetailData is set, because getReplyData and
            // loadLikes return early without its id.
            fragment.getReplyData(LoadType.LOAD, 0)
            fragment.loadLikes()
        }

        @MvpNetResult(isSuccess = false)
        fun fail(message: String?, code: Int) {
            // The message goes to a top toast; a fragment with no context shows nothing.
            fragment.context?.let { ToastUtils.showTopText(it, message) }
        }
    }

    class LikesCallback(private val fragment: ForumDetailFragment) {
        @MvpNetResult(isSuccess = true)
        fun success(data: ForumLikeListData?) {
            // A result that arrives after the content view is gone is dropped.
            val view = fragment.contentView ?: return
            ForumDetailContentView.setForumLikes(fragment, fragment.forumDetailData, data,
                view.contentLayoutBinding.includeLike, fragment, ForumDetailContentView.rewardAuthorToLogin)
        }
    }
}
