/*
 * Tracks the video players through weak references, so the list never keeps a player alive. It
 * also holds a shared fill-or-fit flag and the news item handed from a list to the video screen.
 */
package com.pellavia.comm.utils

import com.pellavia.comm.weight.video.EmptyControlVideo
import java.lang.ref.WeakReference

/** The players on screen: how they scale their picture, and releasing them all. */
object VideoProxy {
    private val players = mutableListOf<WeakReference<EmptyControlVideo>>()

    /** true: pictures fill the player (cropped); false: whole picture. */
    var showFull = false
        private set

    internal fun add(player: EmptyControlVideo) {
        players.add(WeakReference(player))
    }

    fun setShowFull() {
        showFull = true
    }

    fun setShowDefault() {
        showFull = false
    }

    /** Deletes the players' cached video files. */
    fun clearCache() {
        com.blankj.utilcode.util.FileUtils.deleteAllInDir(java.io.File(com.blankj.utilcode.util.Utils.getApp().cacheDir, "video"))
    }

    /** The news item whose video a list row handed on to the video list. */
    var cache: com.pellavia.comm.entity.NewsEntity? = null
        private set

    fun setCache(news: com.pellavia.comm.entity.NewsEntity) {
        cache = news
    }

    fun releaseAllVideos() {
        // Only players that are still alive are released, and then the list is emptied, so each
        // registered player is released at most once.
        players.mapNotNull { it.get() }.forEach { it.release() }
        players.clear()
    }
}
