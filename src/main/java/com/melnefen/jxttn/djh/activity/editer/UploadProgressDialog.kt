/*
 * Shows a full-screen, non-cancelable progress overlay whose three text views the caller rewrites
 * for each phase: a percentage while compressing or uploading video, or a done-of-total count
 * while uploading images. Every setter works only once the binding exists, so earlier calls change
 * nothing.
 */
package com.melnefen.jxttn.djh.activity.editer

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melnefen.jxttn.attendance.base.BaseDialogFragment
import com.melnefen.jxttn.djh.databinding.UploadProgressDialogLayoutBinding
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class UploadProgressDialog:BaseDialogFragment<UploadProgressDialogLayoutBinding>() {
    /**
     * Shows a percentage with the compressing label, e.g. 40 displays "40" followed by "%".
     */
    fun changeComplessProgress(progress:Int){
        binding?.let{
            it.progressId.text = progress.toString()
            it.remarkId.text = "%"
            it.txt.text = "正在压缩"
        }
    }
    fun changeVideoProgress(progress:Int){
        binding?.let{
            it.progressId.text = progress.toString()
            it.remarkId.text = "%"
            it.txt.text = "上传中"
        }
    }
    /**
     * Shows a count instead of a percent, e.g. progress 3 and all 5 display "3" then "/5".
     */
    fun changeImageProgress(progress:Int,all:Int){
        binding?.let{
            it.progressId.text = progress.toString()
            it.remarkId.text = "/$all"
            it.txt.text = "上传中"
        }
    }
    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            dialog!!.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        if (dialog != null) {
            // A color value of zero is fully transparent, so only the layout's own content is
            // visible.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps are both ignored, so the close button is the way out
        // offered here.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        binding?.close?.setOnClickListener {
            (requireActivity() as NewEditorMainActivity).dialogClose()
            dismiss()
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): UploadProgressDialogLayoutBinding = UploadProgressDialogLayoutBinding.inflate(inflater,container,false)
}
