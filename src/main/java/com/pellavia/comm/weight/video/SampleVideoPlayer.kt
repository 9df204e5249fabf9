/*
 * Extends the control-less player with a cover image, a play tag and row, and display switches
 * that are stored as given. Playback still runs through EmptyControlVideo's setUp, startPlayLogic
 * and release. Here, release also reports the return to the normal state.
 */
package com.pellavia.comm.weight.video

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.bumptech.glide.Glide
import java.io.File

/** The variant's video player with its controls hidden: plays one URL (see EmptyControlVideo). */
open class SampleVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EmptyControlVideo(context, attrs) {

    /** The cover, under the video, until it plays. */
    private val cover = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private var onVideoNormal: (() -> Unit)? = null

    /** The list of players it belongs to, and its row there. */
    private var playTag = ""
    private var playPosition = -1

    // switches of list players (full screen by the video's size, release on audio focus loss,
    // full-screen animation, gestures on the picture, top bar): this player has no full screen or gestures
    var isAutoFullWithSize = false
    var isReleaseWhenLossAudio = true
    var isShowFullAnimation = true
    private var touchWidget = true
    private var showTop = true

    init {
        // The parent's init has already added the VideoView, so index 0 puts the cover behind it
        // in drawing order.
        addView(cover, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setPlayTag(tag: String) {
        playTag = tag
    }

    fun setPlayPosition(position: Int) {
        playPosition = position
    }

    fun setIsTouchWiget(touch: Boolean) {
        touchWidget = touch
    }

    fun setShowTop(show: Boolean) {
        showTop = show
    }

    /** Shows the picture, or the empty-cover art when there is none. */
    fun loadCoverImage(url: String, emptyRes: Int) {
        // An empty URL skips Glide and shows emptyRes directly. Otherwise emptyRes shows while the
        // picture loads, and again if loading fails.
        if (url.isEmpty()) cover.setImageResource(emptyRes)
        else Glide.with(this).load(url).placeholder(emptyRes).error(emptyRes).into(cover)
    }

    /** Sets the URL without loading anything until play starts. */
    fun setUpLazy(url: String, cacheWithPlay: Boolean, cachePath: File?, mapHeadData: Map<String, String>?, title: String) =
        setUp(url, cacheWithPlay, title)

    /** Called when the player is back to its normal (not playing) state. */
    fun setOnVideoNormal(listener: () -> Unit) {
        onVideoNormal = listener
    }

    /**
     * Both click setters fill the same field, so whichever of this and setOnVideoClick is called
     * last wins.
     */
    fun setOnVideoClickBlank(listener: () -> Unit) = setOnVideoClick(listener)

    override fun release() {
        super.release()
        // onVideoNormal runs after the parent has stopped playback, each time release is called.
        onVideoNormal?.invoke()
    }
}
