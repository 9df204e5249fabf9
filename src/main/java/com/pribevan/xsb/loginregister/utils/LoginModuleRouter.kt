/*
 * Moves between the login module's screens and hands results back through LocalBroadcastHelper,
 * using one shared instance reached by getInstance or getRouter. The navigation methods start
 * LoginMainActivity or finish the current screen. navigateWithResult broadcasts a Bundle to the
 * callbacks LoginManager registered, then finishes. initPassport reports success at once when a
 * session id is already kept; otherwise it first asks the account server for one.
 */
package com.pribevan.xsb.loginregister.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.pribevan.xsb.loginregister.activity.LoginMainActivity
import com.pribevan.xsb.loginregister.application.LoginRegisterApplication
import com.pribevan.xsb_core_net.NetGo
import com.pribevan.xsb_core_net.application.XSBCoreApplication

/** Moves between the login module's screens. */
class LoginModuleRouter private constructor() {

    /** Called back when the passport (the account server's session) is ready. */
    interface PassportInitAppListener {
        fun onSuccess()
        fun onFailure(code: Int, message: String)
    }

    /** From the password page back to the SMS login page. */
    fun toSmsLogin(activity: Activity) {
        activity.startActivity(Intent(activity, LoginMainActivity::class.java))
        activity.finish()
    }

    /** The phone login: one-click when asked and available, else the SMS login page. */
    fun toMobileLogin(activity: Activity, oneClick: Boolean) {
        // Unlike toSmsLogin, this leaves the calling activity open beneath the login page.
        activity.startActivity(Intent(activity, LoginMainActivity::class.java))
    }

    /** From the OA login to the other (phone) login. */
    fun openOtherLogin(activity: Activity) {
        toSmsLogin(activity)
    }

    /** Leaving the bind phone page unbound: the screen that opened it learns nothing was bound. */
    fun handleBindExit(activity: Activity, rebind: Boolean) {
        // Only sets the result; the screen is not finished here, so the caller still has to close
        // it.
        activity.setResult(Activity.RESULT_CANCELED)
    }

    /** Hands a bind or merge result ("bind_result"/"merge_result") to the binding flow and closes the screen. */
    fun navigateWithResult(activity: Activity, result: Bundle) {
        // Broadcasts before finishing, so receivers registered by screens lower in the stack get
        // the result while this one closes.
        LocalBroadcastHelper.send(activity, result)
        activity.finish()
    }

    fun returnMergeResult(activity: Activity, result: Bundle) {
        navigateWithResult(activity, result)
    }

    companion object {
        private val INSTANCE = LoginModuleRouter()

        @JvmStatic
        fun getInstance() = INSTANCE

        @JvmStatic
        fun getRouter() = INSTANCE

        /**
         * Makes sure there is a passport session: the one kept, or a new anonymous one from the
         * account server (zbtxz/init).
         */
        @JvmStatic
        fun initPassport(listener: PassportInitAppListener) {
            // Any kept id skips the request entirely.
            if (XSBCoreApplication.getInstance().sessionId != null) {
                listener.onSuccess()
                return
            }
            NetGo.go(LoginRegisterApplication.getApi().init(), { data ->
                XSBCoreApplication.getInstance().sessionId = data?.session
                listener.onSuccess()
            }, { msg, code -> listener.onFailure(code, msg ?: "") })
        }
    }
}
