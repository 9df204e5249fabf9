/*
 * Two listeners keep the voice post page in step with the shared AudioPlayer: one mirrors
 * buffering, play state and progress onto the page's views, and the other seeks when a drag on the
 * time bar ends. Both accept a null binding and then only drive the player.
 */
package com.tormenix.xsb_richEditText.activities

import android.view.View
import cn.torvavel.news.listen.AbsPlayerCallbacks
import cn.torvavel.news.listen.AudioPlayer
import com.google.android.exoplayer2.ui.TimeBar
import com.pribevan.utils.Utils
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.AreActivityForumDetailVoiceBinding

/** The voice post page follows the shared player: buffering, play state and progress. */
class VoicePlayerCallbacks(
    private val viewBinding: AreActivityForumDetailVoiceBinding?,
    private val activity: ForumVoiceDetailActivity,
) : AbsPlayerCallbacks() {
    override fun onBufferingChanged(isBuffering: Boolean) {
        // While buffering, the spinner shows and the button shows play; when buffering ends, the
        // spinner hides without freeing its space and the button shows pause.
        Utils.setVisibility(viewBinding?.pbProgress, if (isBuffering) View.VISIBLE else View.INVISIBLE)
        viewBinding?.imgPlayBtn?.setImageResource(
            if (isBuffering) R.drawable.news_voice_detail_play_btn else R.drawable.news_voice_detail_pause_btn
        )
    }

    override fun onPlayState(isPlaying: Boolean) {
        viewBinding?.imgPlayBtn?.setImageResource(
            if (isPlaying) R.drawable.news_voice_detail_pause_btn else R.drawable.news_voice_detail_play_btn
        )
    }

    override fun onProgress(position: Long, duration: Long) {
        // The time display is left to the activity, which gets the raw position and duration.
        activity.setVoiceTime(position, duration)
    }
}

/** Dragging the voice post's time bar seeks the shared player and plays on. */
class TimeBarListener(private val viewBinding: AreActivityForumDetailVoiceBinding?) : TimeBar.OnScrubListener {
    override fun onScrubStart(timeBar: TimeBar, position: Long) {}

    override fun onScrubMove(timeBar: TimeBar, position: Long) {}

    /**
     * Only the end of a drag acts; start and move leave playback as it is, and after the seek
     * playback resumes with the pause icon shown.
     */
    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        AudioPlayer.getInstance().seekToPosition(position)
        AudioPlayer.getInstance().playAndUnfold()
        viewBinding?.imgPlayBtn?.setImageResource(R.drawable.news_voice_detail_pause_btn)
    }
}
