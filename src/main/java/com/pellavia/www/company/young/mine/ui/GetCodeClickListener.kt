/*
 * Requests a verification code for the typed account after a debounced tap. It toasts a hint and
 * stops if the account is empty, or if image codes are enabled in ConfigManager and none is
 * entered. Otherwise it calls the model's getCode, but only when noticeAnim returns true.
 */
package com.pellavia.www.company.young.mine.ui

import android.view.View
import android.widget.Checkable
import com.pellavia.comm.lastClickTime
import com.pellavia.www.company.young.mine.R
import com.pellavia.www.company.young.mine.databinding.ActLoginNewBinding
import com.pellavia.comm.ConfigManager
import com.pellavia.comm.isNullorEmpty
import com.pellavia.comm.toast

internal class GetCodeClickListener constructor(
    private val clickView: View,
    private val delay: Long,
    private val binding: ActLoginNewBinding,
    private val activity: LoginNewActivity
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = clickView.lastClickTime
        if (currentTime - lastClickTime > delay || clickView is Checkable) {
            // The time is stamped before validation, so a tap rejected for empty input still
            // blocks the next tap within delay.
            clickView.lastClickTime = currentTime
            if (isNullorEmpty(binding.loginAccountEdit.text.toString())) {
                toast(R.string.login_account_hint)
            } else {
                if (ConfigManager.instance.config.isImageCode) {
                    if (isNullorEmpty(binding.imageCodeEdt.text.toString())) {
                        toast(R.string.image_code_hint)
                        // Leaves onClick without reaching noticeAnim or getCode.
                        return
                    }
                }
                if (activity.noticeAnim()) {
                    activity.mModel.getCode(
                        activity.binding.loginAccountEdit.text.toString(),
                        if (ConfigManager.instance.config.isImageCode) binding.imageCodeEdt.text.toString() else null
                    )
                }
            }
        }
    }
}
