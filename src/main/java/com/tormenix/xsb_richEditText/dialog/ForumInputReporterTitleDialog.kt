/*
 * Shows a full-width, centred dialog where the user types a title, with a live character counter
 * and an optional prefilled title. onCreateView inflates the binding, then onViewCreated sets up
 * the window first and the views second. The only result goes out through onConfigClick: cancel
 * sends (null, false) and closes the dialog. Confirm with non-empty text sends (title, true) and
 * leaves the dialog open.
 */
package com.tormenix.xsb_richEditText.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.DialogFragment

import com.tormenix.xsb_richEditTex.databinding.ForumDialogInputReporterTitleLayoutBinding
import com.pribevan.utils.DensityUtil
import com.pribevan.utils.ToastUtils

class ForumInputReporterTitleDialog(private val reporterName: String, private val temporarilyTitle: String?) :
    DialogFragment() {

    /** For the fragment manager only, when it rebuilds the dialog; onCreate then closes it. */
    constructor() : this("", null)

    /**
     * Stays null until onCreateView runs; the run blocks in initView do nothing while it is null.
     */
    var binding: ForumDialogInputReporterTitleLayoutBinding? = null
    val maxInput = 100
    /**
     * Confirm never dismisses, so the receiver decides whether to close the dialog after a
     * non-empty title.
     */
    var onConfigClick: ((content: String?, KEEP: Boolean) -> Unit)? = null

    private fun initWindow() {
        dialog?.run {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {// 拦截返回键
                    dismissAllowingStateLoss()
                    true
                } else
                    false
            }
            window?.run {
                attributes = attributes.apply {
                    gravity = Gravity.CENTER
                    // The screen width makes the dialog span the whole display regardless of the
                    // layout's own width.
                    width = DensityUtil.getScreenWidth(this@ForumInputReporterTitleDialog.context)
                }
            }
        }
    }

    fun initView() {
        binding?.run {
            // The listener is added before the prefill below, so a prefilled 12-character title
            // shows 12/100 right away.
            tvTextCount.setText("0/${maxInput}")
            // keep the character counter in sync with the input
            etInput.addTextChangedListener(afterTextChanged = {
                tvTextCount.text = "${it?.length ?: 0}/${maxInput}"
            })
            etInput.setMaxEms(maxInput)
            tvIntro.setText("标题补充完成才可取用为【${reporterName}】")
            if (!temporarilyTitle.isNullOrEmpty()) {
                etInput.setText(temporarilyTitle)
            }
            tvCancel.setOnClickListener {
                onConfigClick?.invoke(null, false)
                dismissAllowingStateLoss()
            }
            tvConfirm.setOnClickListener {
                val title = etInput.text.toString()
                // Only an empty string is rejected; a title of spaces passes.
                if (title.isEmpty()) {
                    ToastUtils.showBottomText(context, "请输入标题")
                } else
                    onConfigClick?.invoke(title, true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the fragment manager (rotation, process death), the dialog has lost its
        // reporter, title and confirm callback, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ForumDialogInputReporterTitleLayoutBinding.inflate(inflater, container, false)
        // Not null here, since binding was assigned on the line above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window is set up before the views are.
        initWindow()
        initView()
    }
}
