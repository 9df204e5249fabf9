/*
 * Runs the login module's requests and ties their answers to the calling screen. Each request
 * helper builds a LoginRequest, sends it with NetGo, dismisses the screen's progress dialog on
 * either outcome, and then calls the screen's success or failure method. The generic bounds
 * require a BaseActivity, for the dialog, that also implements the matching callback interface.
 * thirdLogin shares NeteaseLoginUtils.mPlatformType with the login screens: it sets the platform
 * before the install check and clears it on each path after. userProtocol turns every 《…》 in a tip
 * into a link.
 */
package com.pribevan.xsb.loginregister.utils

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.pribevan.mvp.BaseActivity
import com.pribevan.umeng_tools.UMengTools
import com.pribevan.umeng_tools.common.PlatformType
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb.loginregister.application.LoginRegisterApplication
import com.pribevan.xsb.loginregister.request.LoginRequest
import com.pribevan.xsb.loginregister.response.LoginResponse
import com.pribevan.xsb_core_net.NetGo
import com.umeng.socialize.bean.SHARE_MEDIA

/** Login types handed to loginSuccess/loginFail. */
const val LOGIN_TYPE_SMS = 1
const val LOGIN_TYPE_PASSWORD = 2
const val LOGIN_TYPE_THIRD = 3

/** Sends a code to the number; the answer tells whether the number has an account. */
fun <T> checkAndSendSms(activity: T, phoneNum: String) where T : BaseActivity<*>, T : OnSendSmsInterface {
    // With checkPhone true, the server's registered flag decides login or register.
    sendSms(activity, phoneNum, true, true)
}

/**
 * Texts a code to the number. checkPhone: the server's answer decides login (an account exists)
 * or register; else isLogin is passed on as given.
 */
fun <T> sendSms(activity: T, phoneNum: String, isLogin: Boolean, checkPhone: Boolean) where T : BaseActivity<*>, T : OnSendSmsInterface {
    val request = LoginRequest().apply { phone_number = phoneNum }
    NetGo.go(LoginRegisterApplication.getApi().sendSms(request), { data ->
        activity.disMissProgress()
        // For example, checkPhone true with registered=false gives isLogin false (register). A
        // null answer also gives false.
        activity.onSendSmsSuccess(phoneNum, if (checkPhone) data?.registered == true else isLogin)
    }, { msg, code ->
        activity.disMissProgress()
        activity.generalNetError(code, msg, false, true, false)
    })
}

/** Logs in (a new number is registered) with the texted code. */
fun <T> loginSms(activity: T, phoneNum: String?, smsCode: String, type: Int) where T : BaseActivity<*>, T : LoginInterface {
    val request = LoginRequest().apply {
        phone_number = phoneNum
        code = smsCode
    }
    // The dialog is shown before the request and dismissed in both outcomes before the screen's
    // callback runs.
    activity.showProgressDialog("正在登录...")
    NetGo.go(LoginRegisterApplication.getApi().loginSms(request), { data ->
        activity.disMissProgress()
        // The type passes through unchanged, so the caller decides whether this counts as an SMS
        // or a third-party login.
        activity.loginSuccess(data, type)
    }, { msg, code ->
        activity.disMissProgress()
        activity.loginFail(msg, code, type)
    })
}

/** Logs in with phone number and password. */
fun <T> login(activity: T, phone: String, password: String) where T : BaseActivity<*>, T : LoginInterface {
    val request = LoginRequest().apply {
        phone_number = phone
        this.password = password
    }
    activity.showProgressDialog("正在登录...")
    NetGo.go(LoginRegisterApplication.getApi().login(request), { data ->
        activity.disMissProgress()
        // Always reported as LOGIN_TYPE_PASSWORD.
        activity.loginSuccess(data, LOGIN_TYPE_PASSWORD)
    }, { msg, code ->
        activity.disMissProgress()
        activity.loginFail(msg, code, LOGIN_TYPE_PASSWORD)
    })
}

/** A login answered: keep its session and account and close the login screens. */
fun handleLoginSuccess(activity: Activity, response: LoginResponse?, type: Int) {
    // Takes the same path as LoginInterface's default loginSuccess.
    LoginManager.getInstance().onLogin(activity, response)
}

/** Opens the office (OA) account login. */
fun oaLogin(activity: Activity) {
    // Started by class name, so this module needs no compile-time reference to the OA screen.
    activity.startActivity(Intent().setClassName(activity, "oa.activities.OALoginActivity"))
}

/**
 * A login through a third-party app: it needs the platform's app and its sign-in SDK; when the
 * app is missing the user is told so.
 */
fun thirdLogin(activity: Activity, media: SHARE_MEDIA) {
    // WEIXIN_CIRCLE and QZONE map to their base platforms. Any other media returns at once and
    // leaves mPlatformType as it was.
    val type = when (media) {
        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE -> PlatformType.WEIXIN
        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE -> PlatformType.QQ
        SHARE_MEDIA.SINA -> PlatformType.SINA
        SHARE_MEDIA.DINGTALK -> PlatformType.DINGDING
        else -> return
    }
    NeteaseLoginUtils.mPlatformType = type
    if (!UMengTools.isSupported(activity, type, null)) {
        ToastUtils.showBottomText(activity, "未安装该应用，请选择其他登录方式")
        // Cleared here and on the path below, so a later result is not counted as a third-party
        // login.
        NeteaseLoginUtils.mPlatformType = null
        return
    }
    // the platforms' sign-in SDKs are not available here
    ToastUtils.showBottomText(activity, "暂不支持该登录方式")
    NeteaseLoginUtils.mPlatformType = null
}

/** The agreement line: the 《》 names in tips become links to the agreement page. */
fun userProtocol(textView: TextView, userProtocolCode: Int, tips: String) {
    textView.userProtocol(userProtocolCode, tips)
}

/**
 * The JvmName keeps this extension from clashing on the JVM with the top-level userProtocol above.
 * Both would otherwise compile to userProtocol(TextView, int, String).
 */
@JvmName("userProtocolOf")
fun TextView.userProtocol(userProtocolCode: Int, tips: String) {
    val text = SpannableString(tips)
    // Finds each bracketed name in turn. For example, in "同意《用户协议》", 《 is at 2 and 》 at 7, so the
    // span covers 2 to 8 with both brackets included. The search then resumes from 7. An unmatched
    // 《 ends the loop and leaves the rest as plain text.
    var start = tips.indexOf('《')
    while (start >= 0) {
        val end = tips.indexOf('》', start)
        if (end < 0) break
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // the agreement page, by name: it lives in this module's activity package
                val intent = Intent().setClassName(widget.context, "com.pribevan.xsb.loginregister.activity.UserProtocolActivity")
                intent.putExtra("userProtocolCode", userProtocolCode)
                widget.context.startActivity(intent)
            }
        }, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = tips.indexOf('《', end)
    }
    setText(text)
    // Without LinkMovementMethod the clickable spans would not receive taps.
    movementMethod = LinkMovementMethod.getInstance()
}
