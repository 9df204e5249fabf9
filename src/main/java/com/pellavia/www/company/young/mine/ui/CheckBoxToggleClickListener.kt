/*
 * Flips the agreement checkbox in the login layout whenever a tap passes a time-based debounce on
 * clickView.
 */
package com.pellavia.www.company.young.mine.ui

import android.view.View
import android.widget.Checkable
import com.pellavia.comm.lastClickTime
import com.pellavia.www.company.young.mine.databinding.ActLoginNewBinding

internal class CheckBoxToggleClickListener constructor(
    private val clickView: View,
    private val delay: Long,
    private val binding: ActLoginNewBinding
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = clickView.lastClickTime
        // A tap counts only if more than delay ms have passed since the last accepted one, so with
        // delay 500, last 1000 and now 1300 the tap is dropped; Checkable views skip this wait.
        if (currentTime - lastClickTime > delay || clickView is Checkable) {
            clickView.lastClickTime = currentTime
            val checkBox = binding.agreementCb
            checkBox.setChecked(!checkBox.isChecked, true)
        }
    }
}
