package com.pribevan.xsb_live.mvvm.view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pribevan.xsb_live.R
import com.pribevan.xsb_live.mvvm.model.bean.MediaData

/** The live room's comment input: the text goes to the listener on 发送 (no pictures, videos or voice are picked here). */
class TextInputDialog(
    private val listener: ISubmitListener,
    val showNewVideo: Boolean = false,
    val showVoiceButton: Boolean = false,
    val isShowVoice: Boolean = false,
    val onSendAudio: (String?, Int) -> Unit = { _, _ -> }
) : BottomSheetDialogFragment() {

    /** For the fragment manager only, when it rebuilds the dialog; onCreate then closes it. */
    constructor() : this(object : ISubmitListener {
        override fun onDismiss() {}
        override fun submit(text: String?, images: MutableList<MediaData>, videos: MutableList<MediaData>, originList: MutableList<MediaData>) {}
    })

    interface ISubmitListener {
        fun onDismiss()
        fun submit(text: String?, images: MutableList<MediaData>, videos: MutableList<MediaData>, originList: MutableList<MediaData>)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the fragment manager (rotation, process death), the dialog has lost the input
        // bar's listener, so it closes rather than take a comment it cannot send.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val input = EditText(inflater.context).apply { setHint(R.string.live_input_hint) }
        val send = TextView(inflater.context).apply {
            setText(R.string.live_send)
            setOnClickListener {
                listener.submit(input.text.toString(), mutableListOf(), mutableListOf(), mutableListOf())
                dismiss()
            }
        }
        return LinearLayout(inflater.context).apply {
            addView(input, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(send)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener.onDismiss()
    }
}
