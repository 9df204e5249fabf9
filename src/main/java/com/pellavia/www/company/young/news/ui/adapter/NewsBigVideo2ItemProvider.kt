/*
 * Renders a feed entry that plays its video inline, choosing one of two layouts by a config flag.
 * When a holder is created, it stops other videos and sets its player up for list playback. Each
 * bind then fills the title, duration, tags, and like and comment counts from the NewsEntity. It
 * also wires player callbacks that show or hide the duration label and post play and completion
 * events. Taps on the row or the player's blank area cache the item and open the video list
 * screen, while share taps open a throttled share dialog.
 */
package com.pellavia.www.company.young.news.ui.adapter

import android.util.Log
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.entity.NewsEntity
import com.pellavia.comm.entity.toVideoStatistics
import com.pellavia.comm.lastClickTime
import com.pellavia.comm.utils.ShareProxy
import com.pellavia.comm.utils.VideoProxy
import com.pellavia.comm.weight.text.TagTextView
import com.pellavia.comm.weight.video.SampleVideoPlayer
import com.pellavia.comm.works.ReportWorker
import com.pellavia.www.company.young.news.R
import com.therouter.TheRouter
import com.blankj.utilcode.util.ActivityUtils as ActivityTracker
import com.pellavia.comm.ConfigManager
import com.pellavia.comm.addTags
import com.pellavia.comm.getIcon
import com.pellavia.comm.isNotNull

class NewsBigVideo2ItemProvider : BaseNewsItemProvider() {

    /**
     * The flag is read each time the layout is requested, so a config change only affects holders
     * created afterwards.
     */
    override val childId: Int
        get() = if (ConfigManager.getInstance().config.isVideoMore)
            R.layout.item_news_big_video_3
        else
            R.layout.item_news_big_video_2

    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(viewHolder, viewType)
        // This runs for every new holder, so creating any row of this type stops whatever video is
        // playing at that moment.
        VideoProxy.releaseAllVideos() //释放其他视频

        viewHolder.getViewOrNull<SampleVideoPlayer>(R.id.player)?.apply {

            // This tag, together with the position set on each bind, identifies this row's player
            // among the list players.
            setPlayTag("PLAY_LIST")
            isAutoFullWithSize = false
            isReleaseWhenLossAudio = false
            isShowFullAnimation = false
            setIsTouchWiget(false)
            setShowTop(false)
        }

    }

    /**
     * This value must differ from every other provider's type in the same adapter, or rows get the
     * wrong layout.
     */
    override val itemViewType: Int
        get() = 8

    override fun convert(helper: BaseViewHolder, item: NewsEntity) {
        super.convert(helper, item)
        helper.getViewOrNull<TagTextView>(R.id.title_tv)?.apply {
            setMultiTagAndContent(item.tagTitle ?: listOf(), item.title ?: "")
        } //标题

        val timeTv = helper.getViewOrNull<TextView>(R.id.time_tv)?.apply {
            text = item.videoTime ?: ""
        }

        // The label is reset on every bind because a recycled holder may still have it hidden by
        // an earlier prepared callback.
        timeTv?.visibility = View.VISIBLE


        helper.getViewOrNull<SampleVideoPlayer>(R.id.player)?.apply {
            val videoEmptyPicRes = R.drawable.ic_news_video_empty
            loadCoverImage(item.titlePics.getIcon(), videoEmptyPicRes)
            // A missing URL is passed as an empty string rather than null.
            setUpLazy(item.videoUrl ?: "", false, null, null, "")
            setPlayPosition(helper.bindingAdapterPosition)

            setOnVideoNormal({
                timeTv?.visibility = View.VISIBLE
            })

            // Completion posts a statistics event and then restarts playback, so the video loops
            // until released.
            setOnVideoAutoCompletion({
                LiveEventBus.get<Any>("VIDEO_COMPLETE").post(item.toVideoStatistics())
                startPlayLogic()
                true
            })

            // The duration label is hidden once playback is prepared, and the normal-state
            // callback above shows it again.
            setOnVideoPrepared {
                timeTv?.visibility = View.GONE
                LiveEventBus.get<Any>("VIDEO_PLAY").post(item.toVideoStatistics())
            }

            // The item is cached before navigation, presumably so the list screen can find it; a
            // row tap does the same.
            setOnVideoClickBlank {
                VideoProxy.setCache(item)
                TheRouter.build("/news/video/listAct")
                    .withBoolean("BOOLEAN", true)
                    .navigation()
            }


        }


        //整个item 点击监听
        helper.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Log.i(
                    "BigVideo_test",
                    "onClick: is video more ${ConfigManager.getInstance().config.isVideoMore} \n and the newsEntity is ${item.toString()}"
                )
                VideoProxy.setCache(item)
                TheRouter.build("/news/video/listAct")
                    .withBoolean("BOOLEAN", true)
                    .navigation()
            }
        })
        //标签
        helper.getViewOrNull<LinearLayout>(R.id.tag_ly)?.addTags(item.tips, fontSize = 12f)




        helper.getViewOrNull<ImageView>(R.id.digg_iv)?.apply {
            setImageResource(if (item.getDiggEntity()?.isDigg() == true) R.drawable.ic_news_praise_se else R.drawable.ic_news_praise)
        }//点赞状态处理
        helper.getViewOrNull<TextView>(R.id.digg_num_tv)?.apply {
            // A missing or zero count shows the label text instead; for example, 0 shows the
            // praise string and 12 shows "12".
            val diggNum = item.getDiggEntity()?.diggNum ?: 0
            text = if (diggNum > 0) diggNum.toString() else context.getString(R.string.praise)
        }//点赞数

        helper.getViewOrNull<TextView>(R.id.comment_num_tv)?.apply {
            val commentNum = item.commentNum ?: 0
            text = if (commentNum > 0) commentNum.toString() else context.getString(R.string.comment)
        }

        helper.getViewOrNull<LinearLayout>(R.id.share_ly)?.apply {
            setOnClickListener {
                //800毫秒内防重复点击
                val currentTimeMillis = System.currentTimeMillis()
                // lastClickTime is shared, so a tap 500 ms after any other throttled tap is
                // ignored, while one after 900 ms passes; Checkable views skip this check.
                if (currentTimeMillis - lastClickTime > 800L || this is Checkable) {
                    lastClickTime = currentTimeMillis
                    val topActivity = ActivityTracker.getTopActivity()
                    // The dialog only opens on a live top activity that is a BaseActivity, and
                    // only when the item has share data.
                    if (isNotNull(topActivity) && !topActivity!!.isDestroyed) {
                        if (topActivity is BaseActivity<*> && isNotNull(item.getShareEntity())) {
                            ShareProxy(topActivity).showShareDialog(
                                item.getShareEntity()!!,
                                onReportText = { text: String ->
                                    ReportWorker.startPostReport(
                                        topActivity,
                                        text,
                                        item.contentid.toString(),
                                        shareNum = 1
                                    )
                                })

                        }
                    }
                }
            }
        }
    }

}
