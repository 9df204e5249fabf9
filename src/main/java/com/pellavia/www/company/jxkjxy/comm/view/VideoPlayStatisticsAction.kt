/*
 * Callback that posts a VideoStatistics event on the LiveEventBus VIDEO_PLAY channel, pairing the
 * entity's channelId with the activity's contentId read at invocation time, so observers of that
 * key receive it.
 */
package com.pellavia.www.company.jxkjxy.comm.view

import com.jeremyliao.liveeventbus.LiveEventBus
import com.pellavia.comm.entity.VideoStatistics
import com.pellavia.www.company.young.news.entity.NewsDetailsEntity

/** 视频统计事件 */
class VideoPlayStatisticsAction constructor(
    private val entity: NewsDetailsEntity,
    private val activity: NewsDetailsNoPermissionActivity
) : () -> Unit {

    override fun invoke() {
        this@VideoPlayStatisticsAction.entity.run {
            LiveEventBus.get<VideoStatistics>("VIDEO_PLAY")
                .post(VideoStatistics(channelId, activity.contentId))
        }
    }
}
