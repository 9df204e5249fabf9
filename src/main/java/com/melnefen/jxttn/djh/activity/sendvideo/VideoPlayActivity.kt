/*
 * A VideoView fills the screen and starts playing at once; startVideo opens the screen with a
 * scale-up animation from the tapped view.
 */
package com.melnefen.jxttn.djh.activity.sendvideo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat

/** Plays a local video full screen (path in "path"); "loop" plays it again at the end. */
class VideoPlayActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val video = VideoView(this)
        setContentView(video)
        video.setVideoPath(intent.getStringExtra("path"))
        // The loop extra is read on each completion; without it the screen closes when the video
        // ends.
        video.setOnCompletionListener { if (intent.getBooleanExtra("loop", false)) video.start() else finish() }
        video.start()
    }

    companion object {
        @JvmStatic
        fun startVideo(activity: Activity, path: String, loop: Boolean, from: View) {
            val intent = Intent(activity, VideoPlayActivity::class.java).putExtra("path", path).putExtra("loop", loop)
            // The scale-up starts from the view's own bounds, 0,0 to its width and height, so the
            // player appears to grow out of the tapped thumbnail.
            activity.startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(from, 0, 0, from.width, from.height).toBundle())
        }
    }
}
