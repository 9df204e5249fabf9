/*
 * Gives login screens shared defaults for the answer to a login request, which the request helpers
 * in LoginUtils call back into. loginSuccess passes the response to LoginManager.onLogin, and
 * loginFail shows the message as a toast. Only generalNetError has no default.
 */
package com.pribevan.xsb.loginregister.utils

import android.app.Activity
import android.os.Bundle
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb.loginregister.response.LoginResponse

/**
 * A login screen: what happens when a login request answers. The defaults keep the new session and
 * account (LoginManager.onLogin) and close the login flow.
 */
interface LoginInterface {
    fun clearPhoneNumber() {}

    /** The one-click/third-party helper of the screen, if it has one. */
    fun getNetLoginUtils(): NeteaseLoginUtils? = null

    fun loginSuccess(response: LoginResponse?, type: Int) {
        // Requires the implementer to be an Activity. onLogin needs one to set the result and
        // finish, while loginFail's safe cast simply shows nothing for other implementers.
        LoginManager.getInstance().onLogin(this as Activity, response)
    }

    fun loginFail(msg: String?, code: Int, type: Int) {
        (this as? Activity)?.let { ToastUtils.showBottomText(it, msg) }
    }

    /** A third-party login whose account has no phone yet: the screen opens binding. */
    fun toBindPhone(type: Int, bundle: Bundle) {}

    fun generalNetError(errCode: Int, msg: String?, page: Boolean, passport: Boolean, handleAllError: Boolean)
}
