/*
 * Template for dialogs. onCreateView inflates layoutId and passes the root to initView before
 * returning it, so subclasses bind views there. onStart then places the window at dialogGravity.
 */
package com.pribevan.xsb_live.mvvm.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/** A dialog of one layout (layoutId) at a gravity (dialogGravity), set up in initView. */
abstract class BaseDialogFragment : DialogFragment() {
    abstract fun layoutId(): Int

    abstract fun initView(root: View)

    open fun dialogGravity(): Int = android.view.Gravity.CENTER

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false, because the fragment adds the returned view itself.
        val root = inflater.inflate(layoutId(), container, false)
        initView(root)
        return root
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog and its window exist. The null-safe calls skip it when
        // the fragment shows no dialog, and the gravity is CENTER unless a subclass overrides it.
        dialog?.window?.setGravity(dialogGravity())
    }
}
