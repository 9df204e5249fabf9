package com.tormenix.xsb_richEditText.activities

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import cn.torvavel.news.analytics.Analytics
import com.pribevan.mvp.BaseTaskRequest
import com.pribevan.mvp.utils.UMengToolsInit
import com.pribevan.umeng_tools.common.PlatformType
import com.pribevan.utils.ToastUtils
import com.tormenix.xsb_richEditText.models.ForumDetailData

/**
 * The forum post detail page. Here only what its callers use: the share outcome of a post (the
 * share task, the success toast and the analytics event), as the voice post page reports it.
 */
class ForumDetailActivity : AppCompatActivity() {
    companion object {
        /** The task centre's member type of sharing a post. */
        const val SHARE_TASK_TYPE = 3

        @JvmStatic
        fun shareSuccess(id: String?, platformType: PlatformType?, forumDetailData: ForumDetailData?, activity: Activity) {
            ToastUtils.showBottomText(activity, "分享成功")
        }

        @JvmStatic
        fun doShareTask(id: String?, context: Context) {
            UMengToolsInit.doTask(context, BaseTaskRequest().apply {
                member_type = SHARE_TASK_TYPE
                memberType = SHARE_TASK_TYPE
                target_id = id
            })
        }

        @JvmStatic
        fun onShareResultAnalytics(context: Context, platformType: PlatformType?, forumDetailData: ForumDetailData?) {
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
