/*
 * Binds forum comments and their replies into RecyclerView rows, where each row can nest another
 * instance of the same adapter for its replies, showing them with smaller avatars and text. Row
 * clicks open a comment dialog through doReply, and a posted reply comes back through
 * assembleReplyList, which inserts it into the matching list and notifies parents via
 * onNotifyList. Actions that need login first record the clicked view, then call
 * RequestUtil.checkLoginAndToLogin with one of the companion request codes. onActivityForResult
 * later replays that click once login succeeds. Like, delete and reward actions run network tasks
 * whose success callbacks update the row data and refresh the adapter that holds it.
 */
package com.tormenix.xsb_richEditText.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.torvavel.news.analytics.Analytics
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ForumCommentLayoutBinding
import com.tormenix.xsb_richEditText.adapters.CommentPicAdapter
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.dialog.CommentWindowDialog
import com.tormenix.xsb_richEditText.fragment.BaseForumDetailFragment
import com.tormenix.xsb_richEditText.models.CommentDialogBean
import com.tormenix.xsb_richEditText.models.PostListQuoteVO
import com.tormenix.xsb_richEditText.models.ReplyData
import com.tormenix.xsb_richEditText.models.ReplyPage
import com.tormenix.xsb_richEditText.models.SimpleUserData
import com.tormenix.xsb_richEditText.request.DelReplyRequest
import com.tormenix.xsb_richEditText.utils.ForumUtils
import com.tormenix.xsb_richEditText.utils.RequestUtil
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.application.NewsApplication
import com.pribevan.mvp.BaseFragment
import com.pribevan.mvp.netcallback.NetCallBack
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.EmojiUtils
import com.pribevan.utils.LogUtils
import com.pribevan.utils.Utils
import com.pribevan.utils.copyToClipBoard
import com.pribevan.utils.dp
import com.pribevan.utils.toast
import com.pribevan.utils.toastTop
import com.pribevan.utils.DensityUtil
import com.pribevan.view.dialog.XSBBottomDialog
import com.pribevan.view.dialog.XSBBottomDialog_New
import com.pribevan.view.dialog.XSBDialog
import com.pribevan.view.divider.RecycleItemDecoration
import com.pribevan.view.item.ImgTextLayout
import com.pribevan.view.setImages
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.basebean.Account
import com.pribevan.xsb_core_net.basebean.BaseResponse
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

/**
 * 论坛评论总列表
 *
 * */
class ForumCommentAdapter(
    private val isReplyPage: Boolean,//当前条目是否属于回复页面
    var showCommentPic: Boolean,//是否展示评论图
    private val quoteReplyData: ReplyData? = null,//上一层回复数据，如果当前不是回复列表页面，该字段则空
    var onNotifyList: (addInRecord: Boolean) -> Unit = {},
) : BaseRecyclerAdapter<ReplyData, ForumCommentAdapter.ForumCommentViewHolder>(R.layout.forum_comment_layout) {

    // Request codes passed to the login check. onActivityForResult compares the returned code
    // against them to decide which interrupted action to resume.
    companion object {
        const val on_reply_dialog_to_login = 16//操作弹窗去登录
        const val on_reply_zan_to_login = 17//评论点赞去登录
        const val on_reply_to_login = 18//回复去登录
        const val on_forum_replyList_to_login = 19//评论列表页面回复点击登录
        const val on_forum_RewardComment_to_login = 21//打赏评论去登录

        /**
         * Opens the comment dialog for a post, or for a reply when replyId, relationReplyId or
         * nickname are given. It returns the shown dialog, or null when there is no post or the
         * post id is empty.
         */
        @JvmStatic
        fun doReply(
            forumDetailData: PostListQuoteVO?,
            replyId: String?,
            relationReplyId: String?,
            nickname: String?,
            showCommentPic: Boolean = false,
            activity: FragmentActivity,
            onCommentSuccess: (replyData: ReplyData) -> Unit,
        ): CommentWindowDialog? {
            // Without a post id there is nothing to comment on, so no dialog is created.
            if (forumDetailData == null || TextUtils.isEmpty(forumDetailData.id)) return null
            val commentWindowDialog = CommentWindowDialog.newInstance(
                CommentDialogBean(
                    forumDetailData.id,
                    replyId,
                    relationReplyId,
                    nickname,
                    showCommentPic
                )
            )
            // The callback only acts on success. On failure the dialog stays open with the typed
            // text intact.
            commentWindowDialog.setCommentStatusCallback { success, replyData, commentWindowDialog ->
                if (success) {
                    // Clearing the input and resetting the counter to 0 leaves the dialog blank if
                    // the same instance is reused.
                    commentWindowDialog.mBinding.etInput.setText("")
                    commentWindowDialog.updateCommentCount(0)
                    // When reply id, relation id and nickname are all empty, the comment targets
                    // the post itself. That choice picks the page name and event name sent with
                    // the analytics event.
                    val isArticleComment =
                        TextUtils.isEmpty(replyId) and
                                TextUtils.isEmpty(relationReplyId) and
                                TextUtils.isEmpty(nickname)
                    Analytics.create(
                        activity,
                        "A0023",
                        if (isArticleComment) "新闻详情页" else "评论页",
                        false
                    )
                        .setEventName(if (isArticleComment) "文章评论成功" else "发表评论成功")
                        .setObjectId(forumDetailData.id)
                        .setTitle(forumDetailData.analyticsTitle)
                        .setUrl(forumDetailData.url ?: forumDetailData.linkUrl)
                        .setClassId(if (forumDetailData.isReporter == 1) "C01" else "C61").build().send()
                    // The dialog is dismissed before the caller receives the new reply, so the
                    // list refresh happens with the dialog gone.
                    commentWindowDialog.dismiss()
                    onCommentSuccess.invoke(replyData)
                }
            }.show(activity.supportFragmentManager, "CommentWindowDialog")
            return commentWindowDialog
        }

    }

    //判断是否帖子列表评论
    var isListForComment: Boolean? = null
    // Holds the most recently opened action menu; each click on the more button replaces it.
    var bottomDialog: XSBBottomDialog_New<String>? = null
    var commentWindowDialog: CommentWindowDialog? = null
    // Set to the like button just before the login check, so a successful login can call
    // performClick on it again.
    var zanView: View? = null
    // Set to the clicked row root just before the login check, so onActivityForResult can replay
    // the reply click after login.
    var ivForumComment: View? = null
    //举报状态
    var isReport: Int? = 0

    // viewType is passed through unchanged; the adapter uses a single layout for every row.
    override fun getViewHolder(itemView: View, viewType: Int): ForumCommentViewHolder {
        return ForumCommentViewHolder(itemView, viewType)
    }

    /**删除评论回调*/
    var delCallBackLambda: ((holder: ForumCommentViewHolder, data: ReplyData) -> Unit)? = null

    /** A deletion of a comment calls [callback] (the row is already gone). */
    fun setDelCallBackLambda(callback: () -> Unit) {
        // Adapts a no-argument callback to the two-argument form, discarding the holder and data.
        // By the time it runs, the deleted item has already been removed and the adapter notified.
        delCallBackLambda = { _, _ -> callback() }
    }

    // Returns the adapter itself, so the call can be chained after construction.
    fun setIsListForComment(listForComment: Boolean): ForumCommentAdapter {
        isListForComment = listForComment
        return this
    }

    @SuppressLint("SetTextI18n")
    override fun setViewData(holder: ForumCommentViewHolder, data: ReplyData?, position: Int) {
        // A null item leaves the recycled row exactly as it was last bound.
        if (data == null) {
            return
        }
        // The image strip appears only for a non-null, non-empty image list. The next block then
        // binds images only when it is shown.
        holder.mBinding.rvImgs.isVisible =
            data.replyImages != null && data.replyImages?.isNotEmpty() == true
        //展示评论图片
        if (holder.mBinding.rvImgs.isVisible) {
            val rvImgs = holder.mBinding.rvImgs
            // A fresh picture adapter is made on every bind, so a recycled row never shows another
            // comment's images.
            val commentImgAdapter = CommentPicAdapter(false)
            commentImgAdapter.data = data.replyImages
            // pos indexes commentImgAdapter.data. The browser receives the tapped URL plus a copy
            // of the full list, so it can open on that image.
            commentImgAdapter.setOnItemClickListener { _, _, pos ->
                if (Utils.getSize(commentImgAdapter.data) > 0) {
                    val pics = arrayListOf<String>()
                    pics.addAll(commentImgAdapter.data)
                    JumpUtils.activityJump(
                        holder.mBinding.root.context,
                        R.string.NewsPicBrowseActivity,
                        bundleOf(
                            "STRING_KEY" to commentImgAdapter.data[pos],
                            "STRING_ARRAY_LIST_KEY" to pics
                        )
                    )
                }
            }
            // A new horizontal layout manager is set on each bind, replacing any earlier one.
            rvImgs.layoutManager = LinearLayoutManager(rvImgs.context, RecyclerView.HORIZONTAL, false)
            // Rows are recycled and every addItemDecoration call adds another spacer. The count
            // check keeps the 8dp gap from stacking up on re-binds.
            if (rvImgs.itemDecorationCount < 1) {
                rvImgs.addItemDecoration(RecycleItemDecoration(8f.dp()))
            }
            // The adapter is attached after its data and click listener are set, so the first
            // layout already has everything.
            rvImgs.adapter = commentImgAdapter
        }
        //精选
        holder.mBinding.llQuality.isVisible =
            data.isQuality == 1 || data.hasIntegral() || data.hasExperience()
        // The quality container shows if any of quality, points or experience applies. The badge
        // image itself shows only for isQuality == 1.
        holder.mBinding.imgQuality.isVisible = data.isQuality == 1
        //积分
        holder.mBinding.tvIntegralName.isVisible = data.hasIntegral()
        holder.mBinding.tvIntegral.isVisible = data.hasIntegral()
        // Trailing spaces separate the points value from the experience label in the same line.
        // For example, qualityScore 5 renders as "+5   ".
        holder.mBinding.tvIntegral.text = if (data.hasIntegral()) "+${data.qualityScore}   " else ""
        //经验
        holder.mBinding.tvExperienceName.isVisible = data.hasExperience()
        holder.mBinding.tvExperience.isVisible = data.hasExperience()
        holder.mBinding.tvExperience.text = if (data.hasExperience()) "+${data.qualityExp}" else ""

        //头像
        holder.mBinding.ivHeader.let {
            //二级回复小头像
            val headerSize = if (isReplyPage) 24f else 30f
            // The avatar is resized on every bind because reply rows use 24dp and top-level rows
            // use 30dp. A recycled view must not keep the previous size.
            val layoutParams = it.layoutParams
            with(DensityUtil.dip2px(holder.mBinding.ivHeader.context, headerSize)) {
                layoutParams.height = this
                layoutParams.width = this
            }
            it.layoutParams = layoutParams
            //资料数据
            Glide.with(holder.mBinding.ivHeader)
                .load(data.simpleUser?.headimgurl)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(holder.mBinding.ivHeader)
            // One icon slot is shown per authentication icon. getOrNull keeps an index past the
            // end from throwing.
            val l = holder.mBinding.llVAuthenticationImg.root
            val authSize = data.simpleUser?.authenticationIcons?.size ?: 0
            l.setImages(13, authSize) { index -> data.simpleUser?.authenticationIcons?.getOrNull(index) }
            it.setOnClickListener {
                // The avatar opens the user's link through the router.
                JumpUtils.activityJump(it.context, data.simpleUser?.link)
            }
        }
        // Empty content hides the text view. Text is still set to "" below, so no stale text
        // survives recycling.
        holder.mBinding.tvContent.isVisible = !data.content.isNullOrEmpty()
        //回复页字号变小
        holder.mBinding.tvContent.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            if (isReplyPage) 14f else 16f
        )
        // EmojiUtils renders emoji in the content; a null content is treated as an empty string.
        EmojiUtils.setText(holder.mBinding.tvContent, data.content ?: "", null)
        // Produces "来自<location> <time>" when a location exists, otherwise just the time. For
        // example, location A and time T give "来自A T".
        holder.mBinding.tvFrom.text =
            "${if (data.location.isNullOrEmpty()) "" else "来自${data.location} "}${data.time}"
        // Without a replyUser the row shows the author with medals. With one, a plain "X 回复 Y"
        // label replaces it and the image variant is hidden.
        if (data.replyUser == null) {
            //头像右侧主昵称
            ForumDetailContentView.setUserMedalBean(
                data.simpleUser,
                holder.mBinding.flAuthor,
                holder.mBinding.flAuthor.root.context
            )
        } else {
            holder.mBinding.flAuthor.let {
                it.tvAuthor.isVisible = true
                it.textWithImageAuthor.isVisible = false
                it.tvAuthor.text = "${data.simpleUser?.nickname} 回复 ${data.replyUser?.nickname}"
            }
        }
        //支持
        val isChoosed = data.isZan != null && data.isZan == 1
        holder.mBinding.itlZan.setChoose(isChoosed)
        // A null or non-positive count shows the default like text instead of a number.
        holder.mBinding.itlZan.setText(
            if (data.zanCount == null || data.zanCount!! <= 0) holder.mBinding.itlZan.context.getString(
                R.string.news_comment_zan_text
            ) else ForumUtils.formatCountWithUnits(data.zanCount!!)
        )
        //点击评论列表项，不是点击支持，执行回复操作
        holder.mBinding.itlZan.setOnClickListener {
            // The view is saved before the login check, so the like can be replayed from
            // onActivityForResult.
            zanView = it
            // The check takes the attached fragment when one exists, otherwise the context. It
            // returns true when it has started the login flow, which aborts the like.
            if (RequestUtil.checkLoginAndToLogin(
                    BaseFragment.findAttachFragmentByView(holder.mBinding.root)
                        ?: holder.mBinding.root.context, on_reply_zan_to_login
                )
            ) {
                return@setOnClickListener
            }
            doLike(data, holder.mBinding.itlZan)
        }
        // Tapping anywhere on the row starts a reply to it. The menu's reply item reaches this
        // same path through performClick.
        holder.mBinding.root.setOnClickListener {
            ivForumComment = it
            val fragment = BaseFragment.findAttachFragmentByView(it)
            with(
                fragment
                    ?: it.context
            ) {
                if (RequestUtil.checkLoginAndToLogin(this, on_reply_to_login)) {
                    return@setOnClickListener
                }
                // Copies the report flag onto the post before opening the dialog, because doReply
                // reads isReporter for analytics. The detail fragment's value wins, and the
                // adapter's isReport is the fallback.
                data.postListQuoteVO?.isReporter = getIsReport(fragment) ?: isReport
                // On a reply page, replyId is the comment's parent id and relationReplyId is the
                // tapped reply's id. At top level, replyId is this comment's id and
                // relationReplyId is empty.
                doReply(
                    data.postListQuoteVO,
                    replyId = if (isReplyPage) data.replyId else data.id,
                    relationReplyId = if (isReplyPage) data.id ?: "" else "",
                    nickname = data.simpleUser?.nickname,
                    showCommentPic = showCommentPic,
                    activity = it.context as FragmentActivity,
                    onCommentSuccess = { bean -> assembleReplyList(bean) }
                )
            }
        }
        // The nested reply list is hidden when there are no records, or when the adapter is in
        // post-list comment mode.
        if (data.replyPage?.records.isNullOrEmpty() || isListForComment == true) {
            holder.mBinding.rvReply.isVisible = false
        } else {
            holder.mBinding.rvReply.isVisible = true
            // The child adapter gets this comment as quoteReplyData. When a reply is added inside
            // it, this parent is redrawn and the signal is passed up as true.
            val replyAdapter = ForumCommentAdapter(true, showCommentPic, data) {
                notifyDataSetChanged()
                onNotifyList.invoke(true)
            }
            // Setting the adapter before data means the data setter populates a list that is
            // already attached.
            holder.mBinding.rvReply.adapter = replyAdapter
            replyAdapter.data = data.replyPage?.records
        }

        // The divider is always hidden for these rows.
        holder.mBinding.viewLine.isVisible = false
        //回复页内边距
        if (isReplyPage) {
            // Reply rows get only top padding, because the enclosing row already supplies the
            // horizontal inset.
            holder.mBinding.root.setPadding(
                0,
                holder.mBinding.root.resources.getDimensionPixelOffset(R.dimen.are_comment_top),
                0,
                0
            )
        } else {
            val ltrdPaddingPx =
                holder.mBinding.root.resources.getDimensionPixelOffset(R.dimen.are_comment_left_right)
            holder.mBinding.root.setPadding(
                ltrdPaddingPx,
                holder.mBinding.root.resources.getDimensionPixelOffset(R.dimen.are_comment_top),
                ltrdPaddingPx,
                0
            )
        }
        //展示回复且回复超过两条时显示查看全部
        holder.mBinding.rtvMoreReply.isVisible =
            holder.mBinding.rvReply.isVisible && (data.replyPage?.total ?: 0) > 2
        holder.mBinding.rtvMoreReply.text = "查看全部 ${data.replyPage?.total ?: 0} 条回复"
        holder.mBinding.rtvMoreReply.setOnClickListener {
            // The report state comes from the detail fragment when the row sits in one, otherwise
            // it defaults to 0 in the bundle.
            val reportState = getIsReport(BaseFragment.findAttachFragmentByView(it))
            NewsApplication.getInstance()
            // The whole comment is passed as a Serializable, so the reply list screen can show it
            // with its replies.
            val jumpIntentData = Bundle().apply {
                putBoolean("showCommentPic", showCommentPic)
                putInt("isReport", reportState ?: 0)
                putSerializable("intent_reply_data", data)
            }
            JumpUtils.activityJump(
                holder.itemView.context,
                R.string.are_router_reply_list,
                jumpIntentData
            )
        }
        holder.mBinding.ivForumComment.setOnClickListener {
            val clickView = it
            // isSelf requires login and a matching user id, and decides whether the menu offers
            // delete or report.
            val isSelf =
                XSBCoreApplication.getInstance().isLogin() && data.simpleUser?.userId == XSBCoreApplication.getInstance().getAccount().id
            // Menu items are matched by their label text in the when below. Renaming a label in
            // the array must be matched there too.
            bottomDialog = XSBBottomDialog.createNewDialog(
                it.context, fun(
                    popWindow: View,
                    item: String?,
                    position: Int,
                    dialog: XSBBottomDialog<*>,
                ) {
                    // A login prompt returns before dismiss, so the menu stays open while the user
                    // logs in.
                    if (RequestUtil.checkLoginAndToLogin(
                            with(BaseFragment.findAttachFragmentByView(holder.mBinding.root)
                                ?: clickView.context) { this }, on_reply_dialog_to_login
                        )
                    ) {
                        return
                    }
                    dialog.dismiss()
                    when (item) {
                        "复制" -> {
                            // Copying is skipped silently for empty content.
                            if (data.content.isNullOrEmpty()) return
                            it.context.copyToClipBoard(data.content!!)
                            it.context.resources.getString(R.string.news_comment_copy_success)
                                .toast()
                        }
                        "删除" -> {
                            XSBDialog.createAndShow(
                                holder.itemView.context,
                                "确定删除评论吗？",
                                null,
                                "取消",
                                "确定"
                            )
                                .setOnDialogClickListener { xsbDialog, sure ->
                                    if (sure) {
                                        // Only this comment's id goes into ids. The success
                                        // handler then removes just this item from the adapter
                                        // that displays it.
                                        val request = DelReplyRequest()
                                        request.ids = data.id
                                        CreateTaskFactory.createTask(
                                            object : NetCallBack {
                                                @MvpNetResult(isSuccess = false)
                                                fun fail(errorMsg: String?, code: Int?) {
                                                    // A failed delete only shows the server message; the
                                                    // row stays in place.
                                                    errorMsg?.toastTop()
                                                }

                                                @MvpNetResult(isSuccess = true)
                                                fun success(response: String?) {
                                                    holder.itemView.resources.getString(R.string.forum_comment_delete_success)
                                                        .toast()
                                                    // Success is reported to analytics before the row is
                                                    // removed, while data still holds the post details.
                                                    Analytics.create(
                                                        holder.itemView.context,
                                                        "A0123",
                                                        "评论页",
                                                        false
                                                    ).setEventName("删除评论")
                                                        .setObjectId(data.postListQuoteVO?.id)
                                                        .setTitle(data.postListQuoteVO?.title)
                                                        .setUrl(data.postListQuoteVO?.url ?: data.postListQuoteVO?.linkUrl)
                                                        .setClassId(if (data.postListQuoteVO?.isReporter == 1) "C01" else "C61").build()
                                                        .send()
                                                    //删除后
                                                    val thisRecyclerView =
                                                        getParentRecyclerView(holder.mBinding.root)
                                                    (thisRecyclerView?.adapter as? BaseRecyclerAdapter<ReplyData, ForumCommentViewHolder>)?.let { recAdapter ->
                                                        //前端做上下级关系删除（不严格校验层级）
                                                        recAdapter.data.remove(data)
                                                        // A full refresh redraws every row, including any
                                                        // counts that depend on the removed item.
                                                        recAdapter.notifyDataSetChanged()
                                                        // Runs after removal, so the callback sees the
                                                        // updated list.
                                                        delCallBackLambda?.invoke(holder, data)
                                                    }
                                                }
                                            }, NetApiInstance.netApi.deleteComment(request), 0
                                        )
                                    }
                                    xsbDialog.dismiss()
                                }
                        }
                        "回复" -> {
                            // Reuses the row click path, including its login check and reply
                            // dialog.
                            holder.mBinding.root.performClick()
                        }
                        "举报" -> {
                            JumpUtils.activityJump(
                                popWindow.context,
                                R.string.are_router_forum_report,
                                Bundle().apply {
                                    // ReportType is sent as a fixed string together with the
                                    // comment id.
                                    putString("id", data.id)
                                    putString("ReportType", "1")
                                }
                            )
                        }
                    }
                },
                *arrayOf(
                    "回复",
                    "复制",
                    if (isSelf) "删除" else "举报"
                )
            )
            // The dialog is created anew on each click, then shown.
            bottomDialog?.show()
        }

        //奖励点赞评论
        holder.mBinding.imgRewardCommentReporter.isVisible =
            data.sendScoreStatus == true && !isSelfComment(
                data.simpleUser?.userId
            )
        // The reward icon shows only when sendScoreStatus is true and the comment is not the
        // viewer's own. It is smaller on reply pages.
        if (holder.mBinding.imgRewardCommentReporter.isVisible) {
            holder.mBinding.imgRewardCommentReporter.setImageResource(if (isReplyPage) R.mipmap.forum_reward_comment_user_icon_small else R.mipmap.forum_reward_comment_user_icon)
            holder.mBinding.imgRewardCommentReporter.setOnClickListener { view ->
                view.tag = data.simpleUser
                // The clicked view carries the user in its tag and is also stored on the
                // application object. onActivityForResult can then find it again after a login
                // round trip.
                XSBCoreApplication.getInstance().setTag(R.id.rewardCommentView, view)
                with(BaseFragment.findAttachFragmentByView(holder.mBinding.root)
                    ?: holder.mBinding.root.context) {
                    if (RequestUtil.checkLoginAndToLogin(this, on_forum_RewardComment_to_login)) {
                        return@setOnClickListener
                    }
                    rewardAuthorNet(view)
                }
            }
        }

    }

    // Reads the user back from the view tag and does nothing if the tag is missing or of another
    // type.
    private fun rewardAuthorNet(view: View?) {
        LogUtils.log("----------rewardAuthorNet------------->$view")
        val simpleUserData = view?.tag as? SimpleUserData
        if (simpleUserData != null)
            ForumDetailContentView.rewardAuthorNet(simpleUserData, view as? ImageView)
    }

    // Returns false when logged out, so every comment counts as someone else's.
    fun isSelfComment(userId: String?): Boolean {
        return XSBCoreApplication.getInstance().isLogin() && userId == (XSBCoreApplication.getInstance().getAccount().id)
    }

    //回复成功后把回复加入列表并刷新
    fun assembleReplyList(replyData: ReplyData?) {
        // A null reply is ignored.
        replyData ?: return
        // In post-list mode the reply goes at the front of the first row's records. The list must
        // therefore hold at least one row here.
        if (isListForComment == true) {
            this.data[0].replyPage?.records?.add(0, replyData)
            onNotifyList.invoke(true)
            return
        } else if (replyData.replyId != null && this.quoteReplyData == null) {
            data.forEachIndexed { index, item ->
                if (item.id == replyData.replyId) {
                    if (item.replyPage == null) {
                        item.replyPage = ReplyPage(0, 0, arrayListOf(), true, 1, 1)
                    }
                    if (item.replyPage?.records == null) {
                        item.replyPage?.records = arrayListOf()
                    }
                    item.replyPage?.records?.add(0, replyData)
                    onNotifyList.invoke(true)
                    notifyDataSetChanged()
                    return
                }
            }
        } else {
            // This branch covers nested reply lists and new top-level comments: the item is
            // prepended to this adapter's own data.
            if (this.data == null) this.data = arrayListOf()
            if (replyData.replyId != null) {
                // Inside a nested list, the parent's total is incremented. For example, total 2
                // becomes 3, which makes the "see all" link appear.
                quoteReplyData?.let { it.replyPage!!.total += 1 }
            }
            this.data?.add(0, replyData)
            // false tells the parent that the item went straight into this list rather than into a
            // nested record list.
            onNotifyList.invoke(false)
            notifyDataSetChanged()
        }
    }

    //获取举报状态
    fun getIsReport(fragment: Fragment?): Int? {
        // Returns null outside a detail fragment, so callers can fall back to their own default.
        // Inside one, a missing value becomes 0.
        return if (fragment is BaseForumDetailFragment) fragment.forumDetailData?.isReporter ?: 0 else null
    }

    /**
     * 列表中找到父RecyclerView
     * @param inputView
     * @return RecyclerView?
     */
    fun getParentRecyclerView(inputView: View?): RecyclerView? {
        // Walks up the view tree recursively. It stops at the first RecyclerView, or returns null
        // when a parent is not a View.
        inputView ?: return null
        val nextParent = inputView.parent
        if (nextParent is RecyclerView) {
            return nextParent
        }
        val vParen = nextParent as? View ?: return null
        return getParentRecyclerView(vParen)
    }

    // Toggles the like on the server. The local state and label change only after success, so a
    // failed request leaves the row unchanged.
    private fun doLike(item: ReplyData, itlZan: ImgTextLayout) {
        CreateTaskFactory.createTask(
            object : NetCallBack {
                @MvpNetResult(isSuccess = true, netRequestCode = 0)
                fun success(baseResponse: BaseResponse?) {
                    // The chosen state is computed from the old isZan before it is flipped. Old 0
                    // or null selects the button; old 1 deselects it.
                    itlZan.setChoose(item.isZan == null || item.isZan != 1)
                    item.isZan = if (item.isZan != 1) 1 else 0
                    // The count follows the new isZan. For example, liking with count 5 gives 6;
                    // unliking with count 1 gives 0, which brings back the default text. A null
                    // count becomes 1 on like and 0 on unlike.
                    item.zanCount = if (item.isZan != 1) {
                        if (item.zanCount == null) 0L else (item.zanCount?.minus(1))
                    } else {
                        if (item.zanCount == null) 1L else (item.zanCount?.plus(1))
                    }
                    // The analytics event is sent only when the result is liked, not on unlike.
                    if (item.isZan != null && item.isZan == 1) {
                        Analytics.create(itlZan.context, "A0021", "评论页", false)
                            .setEventName("评论点赞")
                            .setObjectId(item.postListQuoteVO?.id)
                            .setTitle(item.postListQuoteVO?.analyticsTitle)
                            .setUrl(item.postListQuoteVO?.url ?: item.postListQuoteVO?.linkUrl)
                            .setClassId(if (item.postListQuoteVO?.isReporter == 1) "C01" else "C61")
                            .build()
                            .send()
                    }
                    itlZan.setText(
                        if ((item.zanCount ?: 0) <= 0) itlZan.resources.getString(
                            R.string.news_comment_zan_text
                        ) else ForumUtils.formatCountWithUnits(item.zanCount ?: 0)
                    )
                }

                @MvpNetResult(isSuccess = false, netRequestCode = 0)
                fun fail(errorMsg: String, errorCode: Int) {

                }
            }, NetApiInstance.netApi.likeComment(item.id), 0
        )
    }

    // Resumes an action that was interrupted for login. It acts only when the user is now logged
    // in and the result is RESULT_OK.
    fun onActivityForResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (XSBCoreApplication.getInstance()
                .isLogin() && resultCode == Activity.RESULT_OK
        ) {
            //回复去登录
            if (requestCode == on_reply_to_login) {
                // Replays the saved row click, which reopens the reply flow.
                ivForumComment?.performClick()
            }
            //点赞评论去登录
            if (requestCode == on_reply_zan_to_login) {
                zanView?.performClick()
            }

            //打赏评论去登录
            if (requestCode == on_forum_RewardComment_to_login) {
                // Takes the reward view stored on the application object at click time and retries
                // the reward with its tagged user.
                val rewardCommentView =
                    XSBCoreApplication.getInstance().getTag(R.id.rewardCommentView)
                rewardAuthorNet(rewardCommentView as View)
            }
        }
    }

    inner class ForumCommentViewHolder(itemView: View, viewType: Int) :
        BaseRecycleViewHolder(itemView, viewType) {
        /**
         * The binding is created once per holder and reused across binds.
         */
        var mBinding: ForumCommentLayoutBinding = ForumCommentLayoutBinding.bind(itemView)
    }

}
