/*
 * Builds the live-room input bar from a text hint and a voice button, each checking canComment
 * first and then login status. Input leaves this view only through the registered InputListener:
 * dialog submissions become sendMessage or sendVoice, and the voice button calls
 * requestPermission. Events are dropped until registerInputListener is called. The voice button's
 * visibility and the flag given to each new dialog both read showVoiceButton, which setShowVoice
 * updates.
 */
package com.pribevan.xsb_live.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.mvp.utils.ClickTracker
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.toast
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_live.R
import com.pribevan.xsb_live.mvvm.model.bean.MediaData
import com.pribevan.xsb_live.mvvm.view.LiveRoomActivity
import com.pribevan.xsb_live.mvvm.view.dialog.TextInputDialog

/**
 * 直播间   输入文字 布局
 */
@NBSInstrumented
class InputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    //输入回调
    private var mInputListener: InputListener? = null
    /**
     * Starts true, so the voice button stays visible until setShowVoice(false); it is read again
     * each time a dialog is created.
     */
    private var showVoiceButton = true
    /**
     * Holds the open dialog; each showInputDialog call replaces it, and onDismiss resets it to
     * null.
     */
    var textDialog: TextInputDialog? = null
    /**
     * When false, both buttons only show the muted toast and open nothing.
     */
    var canComment: Boolean = true
    var root:View? = null
    private lateinit var mTextHintTv: TextView
    lateinit var mVoiceBtn: ImageView

    init {
        // Inflating with attachToRoot true makes the layout's children part of this view, so the
        // findViewById calls below resolve against it.
        LayoutInflater.from(context).inflate(R.layout.item_input_view, this, true)
        root = findViewById<View>(R.id.root)
        mTextHintTv = findViewById<TextView>(R.id.tv_text_hint)
        ClickTracker.setComment_short_word(mTextHintTv)
        mTextHintTv?.let {
            it.setOnClickListener {
                if (!canComment){
                    toast("您已被禁言")
                    return@setOnClickListener
                }
                if (XSBCoreApplication.getInstance().isLogin) {
                    // Text entry opens with voice input off; the video option comes from the host
                    // activity only when the context is a LiveRoomActivity, otherwise false.
                    showInputDialog(
                        false,
                        if (context is LiveRoomActivity) (context as LiveRoomActivity).inputShowVideoButton else false
                    )
                } else
                    JumpUtils.activityJump(context, R.string.loginregister_bridge_path)
            }
        }
        val btnVoice = findViewById<ImageView>(R.id.btnVoice)
        btnVoice.visibility = if (showVoiceButton) View.VISIBLE else View.GONE
        btnVoice.setOnClickListener {
            if (!canComment){
                toast("您已被禁言")
                return@setOnClickListener
            }
            if (XSBCoreApplication.getInstance().isLogin) {
                // Permission handling is left to the listener; nothing happens here if none is
                // registered yet.
                mInputListener?.requestPermission()
            } else
                JumpUtils.activityJump(context, R.string.loginregister_bridge_path)
        }
        mVoiceBtn = btnVoice
    }

    fun registerInputListener(mInputListener: InputListener){
        this.mInputListener = mInputListener
    }

    /**
     *  显示发送语音
     */
    fun setShowVoice(isShowVoice: Boolean) {
        showVoiceButton = isShowVoice
        mVoiceBtn.visibility = if (isShowVoice) View.VISIBLE else View.GONE
    }

    /**
     *  主题
     */
    fun setTheme(type: Int) {
        // Only type 1 selects the dark background; any other value, including 0, gets the light
        // one.
        val drawable = if (type == 1)//黑色：1
            ContextCompat.getDrawable(context, R.drawable.bg_input_view_theme_dark)
        else
            ContextCompat.getDrawable(context, R.drawable.bg_input_view_theme_light)
        root?.let {
            it.background = drawable
        }
    }

    interface InputListener{
        fun sendMessage(text: String?, images: MutableList<MediaData>, videos: MutableList<MediaData>, originList: MutableList<MediaData>)
        fun sendVoice(voiceUrl: String?, voiceDuration: Int)
        fun requestPermission()
    }

    /**
     * 显示文字输入和语音输入Dialog
     */
    fun showInputDialog(showInputVoice: Boolean, showVideo: Boolean) {
        textDialog = TextInputDialog(object : TextInputDialog.ISubmitListener {
            override fun onDismiss() {
                textDialog = null
            }

            override fun submit(text: String?, images: MutableList<MediaData>, videos: MutableList<MediaData>, originList: MutableList<MediaData>) {
                mInputListener?.sendMessage(text, images, videos, originList)
            }

        }, showNewVideo = showVideo, showVoiceButton = showVoiceButton, isShowVoice = showInputVoice, onSendAudio = { voiceUrl, voiceDuration ->
            mInputListener?.sendVoice(voiceUrl, voiceDuration)
        })
        // The cast requires the view's context to be a FragmentActivity; the dialog is tagged with
        // its class's simple name.
        textDialog?.show((context as FragmentActivity).supportFragmentManager, TextInputDialog::class.java.simpleName)
    }
}
