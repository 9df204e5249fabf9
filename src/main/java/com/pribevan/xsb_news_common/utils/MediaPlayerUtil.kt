/*
 * Keeps at most one MediaPlayer in a shared field. play releases any earlier player, builds a new
 * one tagged for speech and prepares it asynchronously; playback starts in the prepared callback
 * before onPrepared runs. onDestroy releases and forgets the current player, so a later call finds
 * nothing to release.
 */
package com.pribevan.xsb_news_common.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer

/**
 * 播放一段网络音频（评论语音）：同一时间只有一个播放器，新的播放先释放旧的
 */
object MediaPlayerUtil {
    private var mediaPlayer: MediaPlayer? = null

    fun play(
        context: Context,
        url: String?,
        onPrepared: (MediaPlayer) -> Unit,
        onCompletion: (MediaPlayer) -> Unit,
        onError: (MediaPlayer, Int, Int) -> Boolean
    ) {
        onDestroy()
        val player = MediaPlayer()
        // Stored before preparing, so an onDestroy during preparation releases this player and its
        // callbacks never fire.
        mediaPlayer = player
        player.setAudioAttributes(
            AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
        )
        player.setOnPreparedListener {
            it.start()
            onPrepared(it)
        }
        player.setOnCompletionListener { onCompletion(it) }
        player.setOnErrorListener { mp, what, extra -> onError(mp, what, extra) }
        try {
            player.setDataSource(context, android.net.Uri.parse(url ?: ""))
            player.prepareAsync()
        } catch (e: Exception) {
            // A null url becomes an empty address; when setDataSource or prepareAsync throws, the
            // caller hears of it through onError with MEDIA_ERROR_UNKNOWN and extra 0, the same
            // way as a playback error.
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        }
    }

    /** 释放当前播放器（释放即停止播放，任何状态下都可以） */
    fun onDestroy() {
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
