/*
 * Shows a confirm/cancel dialog whose title, message, button labels and button visibility are set
 * through chainable setters before it is shown. The setters only store fields. init copies them
 * into the bound views once, in onViewCreated, so changes made after the view exists are not
 * displayed. onStart then sizes the window. A tap on either button runs onClick, which reports to
 * the constructor's listener and then dismisses; with a null listener the buttons only dismiss.
 */
package com.tormenix.xsb_richEditText.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.LayoutDialogBinding
import com.pribevan.utils.screenWidth

@NBSInstrumented
class MDialog(val mDialogClickListener: MDialogClickListener?) : DialogFragment() {

    /** For the fragment manager only, when it rebuilds the dialog; onCreate then closes it. */
    constructor() : this(null)

    /**
     * An empty title leaves the title view with whatever text the layout gives it, since init only
     * writes non-empty titles.
     */
    private var title: String = ""
    private var content: String? = null
    private var showConfirmButton = true
    private var showCancelButton = true
    /**
     * Default button labels; setCancelText and setConfirmText keep them when passed null.
     */
    private var cancelText = "取消"
    private var confirmText = "确认"
    companion object {
        /**
         * Sets only title and content, so both buttons show with their default labels; the dialog
         * is added under the tag "MDialog".
         */
        fun showDialog(
            activity: AppCompatActivity,
            title: String,
            content: String?,
            mDialogClickListener: MDialogClickListener?
        ) {
            val dialog = MDialog(mDialogClickListener)
            dialog.setContent(content)
            dialog.setTitle(title)
            dialog.show(activity.supportFragmentManager, "MDialog")
        }
    }
    /**
     * Assigned in onViewCreated just before init reads it; reading it before the view is created
     * throws.
     */
    lateinit var layoutDialogBinding: LayoutDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the fragment manager (rotation, process death), the dialog has lost its
        // caller's texts and listener, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // Width is 80% of the screen width truncated to an int, e.g. 1080 px gives 864;
                // height wraps the content. This runs on every start, after the view has been
                // created.
                window.setLayout((window.context.screenWidth() * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                window.setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.bg_dialog))
            }
        }
    }

    private fun init() {
        if (title?.isNotEmpty() == true)
            layoutDialogBinding.tvTitle.text=title
        // A null or empty message sets the content view to GONE, so it takes no space.
        if (content?.isNotEmpty() == true) {
            layoutDialogBinding.tvContent.visibility=View.VISIBLE
            layoutDialogBinding.tvContent.text=content
        } else {
            layoutDialogBinding.tvContent.visibility=View.GONE
        }
        layoutDialogBinding.tvConfirm.text=confirmText
        layoutDialogBinding.tvCancel.text=cancelText
        layoutDialogBinding.tvConfirm.visibility=if (showConfirmButton) View.VISIBLE else View.GONE
        layoutDialogBinding.tvCancel.visibility=if (showCancelButton) View.VISIBLE else View.GONE

        // Both buttons share onClick, which tells them apart by view id.
        layoutDialogBinding.tvCancel.setOnClickListener { onClick(it) }
        layoutDialogBinding.tvConfirm.setOnClickListener { onClick(it) }

    }

    fun setContent(content: String?): MDialog {
        this.content = content; return this
    }

    fun setTitle(title: String): MDialog {
        this.title = title; return this
    }

    fun setCancelText(cancelText: String?): MDialog {
        if (cancelText != null) {
            this.cancelText = cancelText
        }; return this
    }

    fun setConfirmText(confirmText: String?): MDialog {
        if (confirmText != null) {
            this.confirmText = confirmText
        }; return this
    }

    fun showCancelButton(showCancelButton:Boolean):MDialog{
        this.showCancelButton= showCancelButton;return this
    }

    fun showConfirmButton(showConfirmButton:Boolean):MDialog{
        this.showConfirmButton= showConfirmButton;return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A tap outside closes the dialog without calling either listener method.
        dialog?.setCanceledOnTouchOutside(true)
        return inflater.inflate(R.layout.layout_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layoutDialogBinding=LayoutDialogBinding.bind(view)
        init()
        super.onViewCreated(view, savedInstanceState)
    }

    interface MDialogClickListener{
        fun onClickConfirm(mDialog: MDialog)
        fun onClickCancel(mDialog: MDialog)
    }

    fun onClick(v: View) {
        if (v.id==R.id.tv_cancel){
            mDialogClickListener?.onClickCancel(this)
        }else if (v.id==R.id.tv_confirm){
            mDialogClickListener?.onClickConfirm(this)
        }
        // Dismisses after the listener returns, for any view passed in, even with no listener.
        dismiss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

}
