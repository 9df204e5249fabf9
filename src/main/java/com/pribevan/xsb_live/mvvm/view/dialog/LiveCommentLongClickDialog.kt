/*
 * Shows a bottom sheet with copy and reply actions for a long-pressed comment. It passes the
 * tapped view's id to onClick and calls onDismiss when the sheet's view is destroyed.
 */
package com.pribevan.xsb_live.mvvm.view.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.xsb_live.databinding.DialogLiveCommentLongClickBinding

@NBSInstrumented
class LiveCommentLongClickDialog(
    val onClick: (view: Int) -> Unit = {},
    val onDismiss: () -> Unit = {}) :BottomSheetDialogFragment(){

    var binding: DialogLiveCommentLongClickBinding? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        val mLayoutBinding = DialogLiveCommentLongClickBinding.inflate(inflater, container, false)

        mLayoutBinding.tvCopy.setOnClickListener {
            // The dialog stays open after a tap; closing it is left to onClick.
            onClick(mLayoutBinding.tvCopy.id)
        }
        mLayoutBinding.tvReply.setOnClickListener {
            onClick(mLayoutBinding.tvReply.id)
        }

        binding = mLayoutBinding
        return mLayoutBinding.root
    }

    override fun onDestroyView() {
        // Runs whenever the view is torn down, whether from a tap outside, a back press or a
        // dismiss call.
        super.onDestroyView()
        onDismiss()
    }

}
