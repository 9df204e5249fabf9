/*
 * Hosts one ForumDetailFragment, added synchronously at start, whose comment dialog the bottom bar
 * opens; a video post swaps that fragment for its own and hides the bar. Like changes in the body
 * make the fragment reload its liker row. The companion's static helpers are called by other pages
 * too: they decide authorship from the signed-in account, send like and share analytics events
 * with the post's id, title and address, and report the share task.
 */
package com.tormenix.xsb_richEditText.activities

import android.app.Activity
import android.content.Context
import android.view.View
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.basebean.Account
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ActivityForumDetailBinding
import com.tormenix.xsb_richEditText.base.BaseUIActivity
import com.tormenix.xsb_richEditText.fragment.BaseForumDetailFragment
import com.tormenix.xsb_richEditText.fragment.ForumDetailFragment
import cn.torvavel.news.analytics.Analytics
import com.pribevan.mvp.BaseTaskRequest
import com.pribevan.mvp.utils.UMengToolsInit
import com.pribevan.umeng_tools.common.PlatformType
import com.pribevan.utils.ToastUtils
import com.tormenix.xsb_richEditText.models.ForumDetailData

/**
 * The forum post detail page (route /forum/detail?id=): the post's body, likers and comments
 * ([ForumDetailFragment]) and the bar that opens the comment window. Its companion holds the share
 * outcome of a post (the share task, the success toast and the analytics event) that the voice
 * post page reports too.
 */
class ForumDetailActivity : BaseUIActivity<ActivityForumDetailBinding>() {
    /** Opened by the review screen ("isForumVerify"): no likes, follows or comments. */
    val isForumVerify: Boolean by lazy { intent.getBooleanExtra("isForumVerify", false) }

    /**
     * Created together with the activity, so comment clicks and like updates always reach this
     * same instance; after showVideoPost it is no longer shown but is still referenced.
     */
    private val fragment = ForumDetailFragment()

    override fun showRightMoreIcon(): Boolean = false

    override fun ActivityForumDetailBinding.initView() {
        // commitNow attaches the fragment synchronously, before the listener below can fire, so
        // openCommentInputDialog runs on an attached fragment.
        supportFragmentManager.beginTransaction().add(R.id.flContent, fragment).commitNow()
        tvComment.setOnClickListener { fragment.openCommentInputDialog() }
    }

    override fun initObserve() {
    }

    override fun initRequestData() {
    }

    /** A video post has its own page: it takes the screen, with its own comment bar. */
    fun showVideoPost(data: ForumDetailData) {
        mBinding.tvComment.visibility = View.GONE
        // commitAllowingStateLoss lets the swap run even after the activity's state has been
        // saved, at the cost of the swap being lost if that state is restored.
        supportFragmentManager.beginTransaction().replace(R.id.flContent, BaseForumDetailFragment.getInstance(data)).commitAllowingStateLoss()
    }

    /** The post's like was changed in its body: the like row shows the new likers. */
    fun clickContentLike(isChoose: Boolean) {
        // Reloads the liker list from the fragment instead of changing the row locally.
        fragment.loadLikes()
    }

    companion object {
        /** The signed-in user wrote the post. */
        @JvmStatic
        fun isSelfForum(forumDetailData: ForumDetailData?): Boolean {
            val app = XSBCoreApplication.getInstance()
            // True only when logged in and the post author's user id equals the account's id; an
            // account object that is not an Account gives a null id.
            return app.isLogin && forumDetailData?.apiSimpleUserVO?.userId == (app.account as? Account)?.id
        }

        @JvmStatic
        fun onZanAnalytics(context: Context?, isZan: Boolean, forumDetailData: ForumDetailData?) {
            // A null context sends no event; the address falls back to linkUrl when url is null,
            // and the event name depends on whether the like was set or taken back.
            Analytics.create(context ?: return, "A0021", "帖子详情页", false)
                .setEventName(if (isZan) "点赞" else "取消点赞")
                .setObjectId(forumDetailData?.id)
                .setTitle(forumDetailData?.title)
                .setUrl(forumDetailData?.url ?: forumDetailData?.linkUrl)
                .build().send()
        }

        /** The task centre's member type of sharing a post. */
        const val SHARE_TASK_TYPE = 3

        @JvmStatic
        fun shareSuccess(id: String?, platformType: PlatformType?, forumDetailData: ForumDetailData?, activity: Activity) {
            ToastUtils.showBottomText(activity, "分享成功")
        }

        @JvmStatic
        fun doShareTask(id: String?, context: Context) {
            // The request carries the share type in both member_type and memberType, with the post
            // id as target_id.
            UMengToolsInit.doTask(context, BaseTaskRequest().apply {
                member_type = SHARE_TASK_TYPE
                memberType = SHARE_TASK_TYPE
                target_id = id
            })
        }

        @JvmStatic
        fun onShareResultAnalytics(context: Context, platformType: PlatformType?, forumDetailData: ForumDetailData?) {
            // Same fields as the like event, plus the sharing platform's enum name as the action
            // name.
            Analytics.create(context, "A0022", "帖子详情页", false)
                .setEventName("分享")
                .setObjectId(forumDetailData?.id)
                .setTitle(forumDetailData?.title)
                .setUrl(forumDetailData?.url ?: forumDetailData?.linkUrl)
                .setActionName(platformType?.name)
                .build().send()
        }
    }
}
