/*
 * Wraps a VideoView that fills the frame, and turns its prepared and completion events, and clicks
 * on the frame, into replaceable callbacks. setUp only stores the URL. startPlayLogic hands it to
 * the VideoView and starts playback, and release stops it; subclasses extend release.
 */
package com.pellavia.comm.weight.video

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.VideoView
import com.pellavia.comm.utils.VideoProxy

/** A player without controls (the start-up video): plays one URL, taps and the end go to callbacks. */
open class EmptyControlVideo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val videoView = VideoView(context)
    private var url: String? = null
    private var onVideoClick: (() -> Unit)? = null
    private var onVideoPrepared: (() -> Unit)? = null
    private var onVideoAutoCompletion: (() -> Boolean)? = null

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        setOnClickListener { onVideoClick?.invoke() }
        videoView.setOnPreparedListener { onVideoPrepared?.invoke() }
        videoView.setOnCompletionListener { onVideoAutoCompletion?.invoke() }
        VideoProxy.add(this)
    }

    fun setUp(url: String?, cacheWithPlay: Boolean, title: String?): Boolean {
        this.url = url
        // Returns true only when a URL was given; with a null URL, startPlayLogic does nothing.
        return url != null
    }

    fun startPlayLogic() {
        url?.let {
            // The URL is loaded only here, so start takes effect once preparation ends, and that
            // is when onVideoPrepared fires.
            videoView.setVideoURI(Uri.parse(it))
            videoView.start()
        }
    }

    fun setOnVideoClick(listener: () -> Unit) {
        onVideoClick = listener
    }

    fun setOnVideoPrepared(listener: () -> Unit) {
        onVideoPrepared = listener
    }

    /** The listener's result tells whether it handled the end itself. */
    fun setOnVideoAutoCompletion(listener: () -> Boolean) {
        onVideoAutoCompletion = listener
    }

    open fun release() {
        videoView.stopPlayback()
    }
}
