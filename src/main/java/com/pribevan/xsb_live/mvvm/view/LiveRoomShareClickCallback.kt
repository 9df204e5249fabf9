/*
 * Handles a finished share from the live room: it raises the activity's share count, reports the
 * share task to the server, and then sends the share to several analytics and logging channels.
 * Live details are read again from the activity's view model each time they are needed, so every
 * report uses the current value and gets null fields when no detail is loaded. The platform type
 * and share name may be null, and the two together decide the event title, platform and event
 * code.
 */
package com.pribevan.xsb_live.mvvm.view

import cn.torvavel.news.analytics.Analytics
import cn.torvavel.news.analytics.AnalyticsProxy

import com.qttraking.QtAnalytics
import com.qttraking.TrackEventEnum
import com.pribevan.mvp.bean.KafkaProperties
import com.pribevan.mvp.bean.KafkaReportAction
import com.pribevan.mvp.bean.KafkaReportBean
import com.pribevan.umeng_tools.common.PlatformType
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_live.mvvm.model.bean.LiveDetailsBean
import com.pribevan.xsb_live.mvvm.model.net.ApiService
import com.pribevan.xsb_live.mvvm.model.net.Network
import com.pribevan.xsb_live.utils.ShareUtils

import kotlin.jvm.functions.Function2

/**
 *  分享回调
 */
internal class LiveRoomShareClickCallback(
    private val shareSuccess: () -> Unit,
    private val activity: LiveRoomActivity
) :
    Function2<PlatformType?, String?, Unit> {

    // 每次读取当前直播详情
    private val live: LiveDetailsBean?
        get() = activity.portVM.liveData.value

    /**
     * Called with the chosen platform and an optional display name. When both are null, the share
     * is treated as a copied link.
     */
    override fun invoke(type: PlatformType?, shareName: String?) {
        shareSuccess.invoke()
        // The count is raised before setShareNum so that the shown number includes this share.
        activity.mineShareCount += 1
        activity.setShareNum(activity.mineShareCount)
        // Both the account id and the live id may be null in this request.
        Network().goWithHeader(
            ApiService.api.getDetailShareTask(
                mapOf(
                    "accountId" to XSBCoreApplication.getInstance().account?.id,
                    "liveId" to live?.id?.toString()
                )
            )
        )
        // shareName takes precedence over type, and copying a link is the fallback. For example,
        // type set and shareName null gives "分享到" + ShareUtils name + "成功". Every branch yields a
        // string, so the let block below always runs.
        var title = if (shareName == null) {
            if (type == null) {
                //复制链接
                "复制链接"
            } else {
                "分享到${ShareUtils.getShareName(type)}成功"
            }
        } else {
            "分享到${shareName}成功"
        }
        title?.let {
            // Follows the same precedence as the title, but is null for a copied link.
            val platform = if (shareName == null) {
                if (type == null) null else ShareUtils.getShareName(type)
            } else {
                shareName
            }
            // The event code depends only on type, so a non-null shareName with a null type still
            // reports A0030.
            Analytics.create(
                activity,
                if (type == null) "A0030" else "A0022",
                "新闻详情页",
                false
            ).setEventDetail(it).setSharePlatform(platform)
                .setObjectId(live?.id?.toString())
                .setArticleId(live?.articleId?.toString())
                .setChannelId(live?.channelId)
                .setChannelName(live?.channelName)
                .setObjectName(live?.name)
                .setUrl(live?.link)
                .setObjectType("C01")
                .build()
                .send()
        }
        // Posted whether or not live details are loaded; missing values are sent as null.
        AnalyticsProxy.postEvent(
            "forward",
            live?.articleId?.toString(),
            live?.id?.toString(),
            live?.link,
            null,
            null
        )
        // 上报kafka日志
        XSBCoreApplication.getInstance().reportKafka(
            KafkaReportBean(
                KafkaReportAction.FORWARD.value,
                KafkaProperties(
                    objectId = live?.id?.toString(),
                    channelId = live?.channelId,
                    url = live?.link
                )
            )
        )

        // The two tracking events below are built only when live details exist, and they carry
        // identical fields apart from event code and name.
        live?.let {
            //分享
            QtAnalytics.builder(TrackEventEnum.CLK_ARTICLE_DETAIL.eventCode, TrackEventEnum.PAGE_ARTICLE_DETAILS.eventName)
                .eventName(TrackEventEnum.CLK_ARTICLE_DETAIL.eventName)//事件名称
                .eventCode(TrackEventEnum.CLK_ARTICLE_DETAIL.eventCode)  // 事件码
                .title(it.name)  //内容名称
                .contentId(it.articleId.toString())//内容id
                .source("未知")//新闻来源
                .contentType("其他")//栏目名称
                .isPaid("是")//是否为付费内容
                .buttonName("转发")//按钮名称
                .actionType("转发")//分享 点赞 评论
                //按钮点击结果
                .build()

            QtAnalytics.builder(TrackEventEnum.CLK_ARTICLE_DETAIL_RESULT.eventCode, TrackEventEnum.PAGE_ARTICLE_DETAILS.eventName)
                .eventName(TrackEventEnum.CLK_ARTICLE_DETAIL_RESULT.eventName)//事件名称
                .eventCode(TrackEventEnum.CLK_ARTICLE_DETAIL_RESULT.eventCode)  // 事件码
                .title(it.name)  //内容名称
                .contentId(it.articleId.toString())//内容id
                .source("未知")//新闻来源
                .contentType("其他")//栏目名称
                .isPaid("是")//是否为付费内容
                .buttonName("转发")//按钮名称
                .actionType("转发")//分享 点赞 评论
                //按钮点击结果
                .build()
        }
    }

}
