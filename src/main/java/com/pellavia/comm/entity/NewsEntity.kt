/*
 * Maps a news item to statistics keyed by its channel and content ids.
 */
package com.pellavia.comm.entity

fun NewsEntity.toVideoStatistics(): VideoStatistics {
    return VideoStatistics(columnid = channelId, contentid = contentid)
}
