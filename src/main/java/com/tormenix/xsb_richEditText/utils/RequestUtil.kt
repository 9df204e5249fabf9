package com.tormenix.xsb_richEditText.utils

import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.tormenix.xsb_richEditTex.R

/** Request helpers of the forum screens. */
object RequestUtil {
    /**
     * Signed in: false. Otherwise opens the login page from [context] (an Activity or Fragment) for
     * [requestCode] and answers true, so the caller stops here and goes on in onActivityResult.
     */
    @JvmStatic
    fun checkLoginAndToLogin(context: Any?, requestCode: Int): Boolean {
        if (XSBCoreApplication.getInstance().isLogin) return false
        JumpUtils.activityJump(context, R.string.loginregister_login_path, requestCode)
        return true
    }
}
