/*
 * Shows a centered prompt asking the user to confirm before another app is opened, with a
 * transparent window background and a width of 90% of the screen. The confirm and cancel callbacks
 * passed to the constructor run on their buttons, and the dialog then dismisses itself. On
 * dismissal, onDismiss forwards the event first to the constructor callback and then to any
 * listener set later through setDismissListener. show() adds the dialog only when the given
 * context is a FragmentActivity, under the class name as tag, and only if no dialog with that tag
 * is already added.
 */
package com.lorvivan.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.pribevan.utils.DensityUtil
import com.pribevan.view.R
import com.pribevan.view.databinding.DialogOpenOtherAppBinding

/**
 * currentActivity is read only by show(); when it is null or not a FragmentActivity, show() does
 * nothing.
 */
class OpenOtherAppTipsDialog(
    private val currentActivity: Context?,
    private val confirmClick: (() -> Unit)? = null,
    private val cancelClick: (() -> Unit)? = null,
    private val onDismiss: ((dialogInterface: DialogInterface) -> Unit)? = null
) : DialogFragment() {

    /** For the fragment manager only, when it rebuilds the dialog; onCreate then closes it. */
    constructor() : this(null)

    /**
     * Kept in a field so onDismiss can call it even when it was set before the Dialog existed.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null
    private var mBinding: DialogOpenOtherAppBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the fragment manager (rotation, process death), the dialog has lost its
        // callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    fun layoutId(): Int {
        return R.layout.dialog_open_other_app
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment, not the inflater, places the root view.
        mBinding = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        // The transparent background lets the layout's own shape show instead of the default
        // window frame.
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.CENTER)
            // The attributes are reassigned so the window applies the changed y offset;
            // getYOffset() returns 0, so the dialog stays centered.
            attributes = attributes.apply {
                y = getYOffset()
            }
            setWindowAnimations(com.pribevan.view.R.style.xsb_view_dialog)
        }
        mBinding?.run {
            txtContent.text = "即将跳转到其他应用"
            // The callback runs before dismiss(), so confirmClick always fires ahead of the
            // onDismiss callbacks.
            confirm.setOnClickListener {
                confirmClick?.invoke()
                dismiss()
            }
            cancel.setOnClickListener {
                cancelClick?.invoke()
                dismiss()
            }
        }
        return mBinding?.root
    }

    private fun getYOffset(): Int = 0

    override fun onStart() {
        super.onStart()
        // The size is set in onStart, once the dialog window is shown. For example, a 1080 px
        // screen gives a width of 972, and the height wraps the content.
        dialog?.window?.setLayout(getExpectWindowWidth(), getExpectWindowHeight())
    }

    private fun getExpectWindowHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT
    private fun getExpectWindowWidth(): Int = (DensityUtil.getScreenWidth() * 0.9).toInt()

    fun setDismissListener(listener: DialogInterface.OnDismissListener) {
        dismissListener = listener
        this.dialog?.setOnDismissListener(listener)
    }

    /**
     * The order is the base handling, then the constructor callback, then the separately set
     * listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke(dialog)
        dismissListener?.onDismiss(dialog)
    }

    fun show() {
        try {
            if (currentActivity is FragmentActivity) {
                val fragmentManager = currentActivity.supportFragmentManager
                val preFragment =
                    fragmentManager.findFragmentByTag(OpenOtherAppTipsDialog::class.java.name)
                // The tag check stops a second instance from stacking on one already showing, and
                // the isAdded check stops this same instance from being shown twice.
                if ((preFragment == null || !preFragment.isAdded) && !isAdded) {
                    this.show(
                        fragmentManager,
                        OpenOtherAppTipsDialog::class.java.name
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception thrown by show is printed and swallowed, so the prompt simply does not
            // appear.
            e.printStackTrace()
        }
    }

}
