/*
 * Plays one video URL into a TextureView and keeps an integer state that its overlaid
 * TikTokController follows. The texture's Surface is made when the texture becomes available and
 * is handed to whatever player exists, so the surface may arrive before or after start. start
 * resets the player, wires its listeners and prepares asynchronously, and the prepared callback
 * starts playback. pause, resume, seekTo and stopPlayback act only from fitting states, and
 * release drops the player so the next start builds a new IjkMediaPlayer.
 */
package com.melnefen.jxttn.djh.activity.video.control

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * The full-screen player of the DJH video pages: a TextureView the media player draws into, with
 * its controller (TikTokController) over it. setUrl then start plays; the controller is told when
 * the video is prepared, plays and completes.
 */
class TikTokVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val textureView = TextureView(context)
    private var player: IMediaPlayer? = null
    private var controller: TikTokController? = null
    private var url: String? = null
    private var looping = false
    private var surface: Surface? = null
    /** 0 idle, 1 preparing, 2 playing, 3 paused, 4 completed, -1 error. */
    var state = 0
        private set

    init {
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(st: SurfaceTexture, width: Int, height: Int) {
                // The texture may arrive after start has run, so the new Surface goes to a player
                // that is already preparing. start itself passes a surface that already exists.
                surface = Surface(st)
                player?.setSurface(surface)
            }

            override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, width: Int, height: Int) {}

            override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
                // Returning true lets the TextureView release the SurfaceTexture. The Surface
                // field is cleared so a later start does not hand this surface to the player.
                surface = null
                return true
            }

            override fun onSurfaceTextureUpdated(st: SurfaceTexture) {}
        }
    }

    fun setLooping(looping: Boolean) {
        this.looping = looping
    }

    /**
     * Swaps the overlay. The old controller is removed, and the new one is taken from any other
     * FrameLayout parent, added after the texture so it draws on top, and attached back to this
     * view. Null only removes the old one.
     */
    fun setVideoController(controller: TikTokController?) {
        this.controller?.let { removeView(it) }
        this.controller = controller
        controller?.let {
            (it.parent as? FrameLayout)?.removeView(it)
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            it.attach(this)
        }
    }

    /** The player that plays the videos (AppUtils.createCustomMediaPlayer). */
    fun setCustomMediaPlayer(player: IMediaPlayer?) {
        this.player = player
    }

    fun setUrl(url: String?) {
        this.url = url
    }

    fun getUrl(): String? = url

    fun start() {
        val u = url ?: return
        // If setCustomMediaPlayer set no player, a new IjkMediaPlayer is made and kept for later
        // calls.
        val p = player ?: IjkMediaPlayer().also { player = it }
        try {
            // reset returns a reused player to idle so a new data source can be set.
            p.reset()
            p.setLooping(looping)
            surface?.let { p.setSurface(it) }
            // Playback begins only once preparation ends, and state 2 then hides the controller's
            // cover.
            p.setOnPreparedListener {
                it.start()
                setState(2)
            }
            p.setOnCompletionListener { setState(4) }
            // Returning true marks the error as handled, and state -1 shows the cover again.
            p.setOnErrorListener { _, _, _ ->
                setState(-1)
                true
            }
            p.setDataSource(u)
            // The preparing state is set before prepareAsync. Any exception from these setup steps
            // falls to the catch and gives state -1 instead.
            setState(1)
            p.prepareAsync()
        } catch (e: Exception) {
            setState(-1)
        }
    }

    /**
     * Only a playing video pauses, and in any other state the call does nothing.
     */
    fun pause() {
        if (state == 2) {
            player?.pause()
            setState(3)
        }
    }

    fun resume() {
        if (state == 3) {
            player?.start()
            setState(2)
        }
    }

    /**
     * Seeking works once the video is prepared (playing, paused or completed), and is ignored
     * before that.
     */
    fun seekTo(position: Long) {
        if (state == 2 || state == 3 || state == 4) player?.seekTo(position)
    }

    /**
     * An idle video is left alone. An IllegalStateException from stop, which the player throws
     * outside a stoppable state, is swallowed so the state still returns to 0.
     */
    fun stopPlayback() {
        if (state != 0) {
            try {
                player?.stop()
            } catch (e: IllegalStateException) {
            }
            setState(0)
        }
    }

    /**
     * After this the player is null, so the next start creates a fresh IjkMediaPlayer instead of
     * the one set by setCustomMediaPlayer.
     */
    fun release() {
        stopPlayback()
        player?.release()
        player = null
    }

    /** Whether a video plays or stands paused (so resume, not start, goes on with it). */
    fun isPlayState(): Boolean = state == 2 || state == 3

    /**
     * Every state change passes through here, so the controller sees each one.
     */
    private fun setState(state: Int) {
        this.state = state
        controller?.onStateChanged(state)
    }
}
