/*
 * Starts a phone login with the typed account and code after a debounced tap, hiding the soft
 * keyboard first.
 */
package com.pellavia.www.company.young.mine.ui

import android.view.View
import android.widget.Checkable
import com.blankj.utilcode.util.KeyboardUtils
import com.pellavia.comm.lastClickTime
import com.pellavia.www.company.young.mine.databinding.ActLoginNewBinding

internal class LoginClickListener constructor(
    private val clickView: View,
    private val delay: Long,
    private val activity: LoginNewActivity,
    private val binding: ActLoginNewBinding
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = clickView.lastClickTime
        if (currentTime - lastClickTime > delay || clickView is Checkable) {
            clickView.lastClickTime = currentTime

            // The keyboard is hidden even when noticeAnim then returns false and blocks the login.
            KeyboardUtils.hideSoftInput(activity)

            if (activity.noticeAnim()) {
                // Clears the activity's platform before phoneLogin, so any code that reads it
                // afterwards sees null for this login.
                activity.platform = null

                activity.mModel.phoneLogin(
                    binding.loginAccountEdit.text.toString(),
                    binding.loginCodeEdit.text.toString()
                )
            }
        }
    }
}
