/*
 * Builds deferred actions and a network callback, each tied to one login activity. Each *Checked
 * function returns a closure that starts one third-party login on the activity's login helper when
 * it is invoked, and does nothing if that helper is null. The callback object first closes the
 * activity's progress dialog, then reports success or failure back to the activity.
 */
package com.pribevan.xsb.loginregister.activity

import com.pribevan.xsb.loginregister.response.LoginResponse
import com.pribevan.xsb.loginregister.utils.LOGIN_TYPE_PASSWORD
import com.pribevan.xsb_core_net.NetGoCallBack
import com.pribevan.xsb_core_net.annotation.MvpNetResult

/** The third-party logins of the NetEase one-click page, run once the agreement is accepted. */
fun oaChecked(activity: NeteaseLoginActivity): () -> Unit = { activity.neteaseLoginUtils?.oaLogin() }

fun dingDingChecked(activity: NeteaseLoginActivity): () -> Unit = { activity.neteaseLoginUtils?.dingDingLogin() }

fun qqChecked(activity: NeteaseLoginActivity): () -> Unit = { activity.neteaseLoginUtils?.qqLogin() }

fun weiBoChecked(activity: NeteaseLoginActivity): () -> Unit = { activity.neteaseLoginUtils?.weiBoLogin() }

fun weiXinChecked(activity: NeteaseLoginActivity): () -> Unit = { activity.neteaseLoginUtils?.weiXinLogin() }

/** Receives the answer of the one-click token login. */
fun tokenSuccessTask(activity: NeteaseLoginActivity): Any = object : NetGoCallBack() {
    @MvpNetResult
    fun onSuccess(data: LoginResponse?) {
        activity.disMissProgress()
        // Reported under the password login type, the same type the failure branch below uses.
        activity.loginSuccess(data, LOGIN_TYPE_PASSWORD)
    }

    @MvpNetResult(isSuccess = false)
    fun onFail(message: String?, code: Int) {
        activity.disMissProgress()
        activity.loginFail(message, code, LOGIN_TYPE_PASSWORD)
    }
}
