/*
 * Shows a loading dialog on a transparent window that neither the back key nor an outside tap can
 * close, so it stays until code dismisses it. Its message comes from loadTextInit when the view is
 * built, and setLoadText changes it afterwards.
 */
package com.tormenix.xsb_richEditText.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.AreDialogProgressLayoutBinding

@NBSInstrumented
class ProgressDialog : DialogFragment() {
    /**
     * Null until onCreateView, so setLoadText called before then does nothing and its text is
     * lost.
     */
    private var mBind: AreDialogProgressLayoutBinding? = null
    var loadTextInit: String? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val createDialog = super.onCreateDialog(savedInstanceState)
        // Turns off closing by the back key; the next line stops outside taps from closing it.
        isCancelable = false
        createDialog.setCanceledOnTouchOutside(false)
        createDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return createDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.are_dialog_progress_layout, container, false)
        mBind = AreDialogProgressLayoutBinding.bind(v)
        mBind?.rtvLoad?.text = loadTextInit
        return v
    }

    fun setLoadText(text: String) {
        mBind?.rtvLoad?.text = text
    }

}
