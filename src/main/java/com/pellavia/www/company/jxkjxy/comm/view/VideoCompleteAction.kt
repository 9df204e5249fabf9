/*
 * Callback run when video playback completes: it posts a VideoStatistics built from the entity's
 * channelId and the activity's contentId on the VIDEO_COMPLETE bus channel, restarts the player
 * through startPlayLogic, and returns true.
 */
package com.pellavia.www.company.jxkjxy.comm.view

import com.jeremyliao.liveeventbus.LiveEventBus
import com.pellavia.comm.entity.VideoStatistics
import com.pellavia.www.company.young.news.entity.NewsDetailsEntity

/** 视频播放完成：发送统计事件并重新播放 */
class VideoCompleteAction constructor(
    private val entity: NewsDetailsEntity,
    private val activity: NewsDetailsNoPermissionActivity
) : () -> Boolean {

    override fun invoke(): Boolean {
        this@VideoCompleteAction.entity.apply {
            LiveEventBus.get<VideoStatistics>("VIDEO_COMPLETE")
                .post(VideoStatistics(channelId, activity.contentId))
        }
        activity.binding.videoPlayer.startPlayLogic()
        return true
    }

}
