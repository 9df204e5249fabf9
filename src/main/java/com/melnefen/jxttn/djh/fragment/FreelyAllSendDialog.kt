/*
 * Shows a two-button dialog. One button opens the screen named by the djh_video_select string
 * through JumpUtils; the other only closes.
 */
package com.melnefen.jxttn.djh.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.melnefen.jxttn.djh.R
import com.pribevan.mvp.utils.JumpUtils

/**
 * The DJH publish menu: publish a video (the video picking screen, by its route) or cancel.
 */
class FreelyAllSendDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.freely_all_send_dialog, container, false)
        view.findViewById<View>(R.id.send_video_id).setOnClickListener {
            JumpUtils.activityJump(requireActivity(), getString(R.string.djh_video_select))
            // Closes the dialog after starting the jump, so either button leaves it dismissed.
            dismiss()
        }
        view.findViewById<View>(R.id.send_cancel_id).setOnClickListener { dismiss() }
        return view
    }
}
