/*
 * Plays one video full screen from a URL passed in the launch intent, and closes itself when
 * playback completes or when no URL is given. startPlayer stores the URL under the "url" extra and
 * launches this activity. main then makes the status and navigation bars transparent, attaches the
 * controller to the video view and starts playback. The lifecycle callbacks pause, resume and
 * release the video view, and the other overrides wrap the superclass calls in instrumentation
 * hooks.
 */
package com.app.ui.activity.vedio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent

import com.gyf.immersionbar.ImmersionBar
import com.melnefen.jxttn.attendance.base.BaseBindingActivity
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.activity.video.control.TikTokController
import com.melnefen.jxttn.djh.databinding.WebviewVideoLayoutBinding
import com.melnefen.jxttn.newsdetail.BaseActivity
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class WebViewVideoPlayer : BaseBindingActivity<WebviewVideoLayoutBinding, BaseViewModel, String>() {

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * The controller is built lazily on its first access in main, after the activity exists, so
     * the same instance is both attached to the view and given the completion callback.
     */
    private val controller by lazy { TikTokController(this, true) }

    override fun main() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.transparent)
            .init()
        super.main()

        controller.setAllVisable(true)
        binding.video.apply {
            setLooping(false)
            setVideoController(controller)
        }
        // Close the player once playback has finished
        controller.playComplete {
            finish()
        }
        // Inside apply, this is the nullable extra: a null or empty value finishes the activity
        // without touching the video view, otherwise the URL is set before start is called.
        intent.getStringExtra("url").apply {
            if(this.isNullOrEmpty()) finish() else {
                binding.video.setUrl(this)
                binding.video.start()
            }
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.video.release()
    }

    override fun onPause() {
        super.onPause()
        // Pausing here and resuming in onResume ties playback to the activity being in the
        // foreground.
        binding.video.pause()
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        binding.video.resume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater?): WebviewVideoLayoutBinding {
        // The non-null assertion throws a NullPointerException if the base class passes a null
        // inflater.
        return WebviewVideoLayoutBinding.inflate(layoutInflater!!)
    }


    companion object {
        /**
         * If context is not a BaseActivity, the safe cast yields null and no activity is started.
         */
        @JvmStatic
        fun startPlayer(context: Context, url: String) {
            val bundle = Intent().apply {
                putExtra("url", url)
            }
            (context as? BaseActivity<*>)?.startMyActivity(bundle, WebViewVideoPlayer::class.java)
        }
    }
}
