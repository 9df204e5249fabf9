/*
 * Plays a single video in a full-screen dialog. show stores the URL in the arguments and attaches
 * the dialog, and initView reads it back, configures the player and starts playback. onStart makes
 * the window transparent and full screen, and pauses the live room's own video when the host is
 * LiveRoomActivity. onDestroy reports the close through the callback and releases the player.
 */
package com.pribevan.xsb_live.mvvm.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.video.VideoPlayerView
import com.pribevan.xsb_live.R
import com.pribevan.xsb_live.mvvm.view.LiveRoomActivity

@NBSInstrumented
class VideoPlayerDialog(private val onDismissCallback: () -> Unit = {}) : BaseDialogFragment() {

    private var videoUrl = ""
    private lateinit var videoPlayer : VideoPlayerView

    override fun layoutId(): Int {
        return R.layout.fragment_full_video
    }

    override fun dialogGravity(): Int = Gravity.BOTTOM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
    }

    override fun initView(root: View) {
        // A missing argument or a null value becomes an empty URL, which is still passed to play.
        videoUrl = arguments?.getString(ARG_VIDEO_URL, "")?:""
        videoPlayer = root.findViewById(R.id.videoPlayer)
        // Uses the state-loss tolerant dismiss, so the back button works even after the activity
        // has saved its state.
        root.findViewById<View>(R.id.ivBack).setOnClickListener { dismissAllowingStateLoss() }
        with(videoPlayer){
            setIsLive(false)
            setLoop(true)
            // 65 dp is converted to pixels before it is given to the player.
            setBottomControlHeight(com.pribevan.utils.dp(65.0f))
            img_full.isVisible = false
            showSpeed(View.GONE)
            pv_playerView.setResizeModeRaw(0)
            play(videoUrl)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes = attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
            }
            // Replaces any other system UI flags with full screen plus a hidden navigation bar.
            decorView.systemUiVisibility = ((View.SYSTEM_UI_FLAG_FULLSCREEN
                    // Hide navigation bar
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION))
        }
        if(requireActivity() is LiveRoomActivity){
            (requireActivity() as LiveRoomActivity).pauseVideo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        onDismissCallback()
        // initView may not have run if the dialog is destroyed early, so the player is released
        // only once it has been assigned.
        if(::videoPlayer.isInitialized) {
            videoPlayer.release()
        }
    }

    companion object {
        const val ARG_VIDEO_URL = "arg_video_url"
        fun show(url: String, manager: FragmentManager,onDismissCallback:() -> Unit) {
            val fragment = VideoPlayerDialog(onDismissCallback)
            val args = bundleOf(ARG_VIDEO_URL to url)
            fragment.arguments = args
            // The class's simple name serves as the fragment tag.
            fragment.show(manager, VideoPlayerDialog::class.java.simpleName)
        }
    }
}
