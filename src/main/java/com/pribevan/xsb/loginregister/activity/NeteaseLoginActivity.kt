/*
 * Drives a one-key phone login. On creation it shows a progress dialog and builds
 * NeteaseLoginUtils with two listeners: one for the third-party login buttons and one for the
 * mobile-number prefetch. A successful prefetch calls onLogin, which asks QuickLogin's onePass for
 * a token pair and sends both tokens in a LoginRequest to the login API. A prefetch or token error
 * is reported through reportOneKeyLoginError and falls back to LoginMainActivity. While the
 * helper's yiDunActivity is alive, it hosts the progress and agreement dialogs instead of this
 * activity, and finish tears down both the QuickLogin session and the helper's references.
 */
package com.pribevan.xsb.loginregister.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tormenix.xsb_permissions.PermissionsUtils
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.mvp.utils.ProgressDialogUtils
import com.pribevan.mvp.widget.CustomProgressDialog
import com.pribevan.umeng_tools.UMengTools
import com.pribevan.utils.LogUtils
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb.loginregister.application.LoginRegisterApplication
import com.pribevan.xsb.loginregister.constant.Constants
import com.pribevan.xsb.loginregister.databinding.LoginregisterActivityNeteaseLoginActivityBinding
import com.pribevan.xsb.loginregister.dialog.AgreementDialog
import com.pribevan.xsb.loginregister.request.LoginRequest
import com.pribevan.xsb.loginregister.response.LoginResponse
import com.pribevan.xsb.loginregister.utils.LoginInterface
import com.pribevan.xsb.loginregister.utils.NeteaseLoginUtils
import com.pribevan.xsb.loginregister.widget.ThirdLoginView
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

@NBSInstrumented
class NeteaseLoginActivity : BaseVBActivity<LoginregisterActivityNeteaseLoginActivityBinding>(), LoginInterface {
    /**
     * Set to null in onDestroy; initView and onRequestPermissionsResult dereference it with !!,
     * while every other method uses ?.
     */
    var neteaseLoginUtils: NeteaseLoginUtils? = null// 网易易盾登录工具类
    var currentDialog: CustomProgressDialog? = null// 当前加载弹窗
    /**
     * Packs the token and error texts into a map and passes it to the core application's
     * doSomething under a fixed code; null arguments stay in the map as null values.
     */
    private fun reportOneKeyLoginError(token: String?, msg: String?, desc: String?) {
        val map = mapOf<String, Any?>(
                "token" to token,
                "errorMsg" to msg,
                "desc" to desc
        )
        XSBCoreApplication.getInstance().doSomething(1020, map)
    }

    override fun initView(presenter: LoginregisterActivityNeteaseLoginActivityBinding?) {
        // The helper is not built yet, so neteaseLoginUtils is null and showProgressDialog falls
        // through to the base class dialog.
        showProgressDialog("正在跳转到登录...")
        neteaseLoginUtils = NeteaseLoginUtils(this, object : ThirdLoginView.LoginCallback {
            // Each third-party button goes through showAgreementDialog, so the action returned by
            // the matching *Checked call runs only after the agreement box is ticked or the dialog
            // is accepted.
            override fun onOA() {
                showAgreementDialog(oaChecked(this@NeteaseLoginActivity))
            }

            override fun onDingDing() {
                showAgreementDialog(dingDingChecked(this@NeteaseLoginActivity))
            }

            override fun onQQ() {
                showAgreementDialog(qqChecked(this@NeteaseLoginActivity))
            }

            override fun onWeiBo() {
                showAgreementDialog(weiBoChecked(this@NeteaseLoginActivity))
            }

            override fun onWeiXin() {
                showAgreementDialog(weiXinChecked(this@NeteaseLoginActivity))
            }

            // The mobile button only shows a hint; the phone login itself starts from the prefetch
            // callback.
            override fun onMobile() {
                ToastUtils.showBottomText(this@NeteaseLoginActivity.baseContext, "请点击一键登录按钮")
            }

            override fun onGetMobileNumber(isSuccess: Int) {}
        }, object : QuickLoginPreMobileListener {
            // A successful prefetch starts the token request at once and then hides the progress
            // dialog.
            override fun onGetMobileNumberSuccess(YDToken: String, mobileNumber: String) {
                LogUtils.log("----------------onGetMobileNumberSuccess-----------》$YDToken----->$mobileNumber")
                onLogin()
                disMissProgress()
            }

            // On a failed prefetch the error is reported and the user is sent to the regular login
            // screen, which also finishes this activity.
            override fun onGetMobileNumberError(YDToken: String, msg: String) {
                LogUtils.log("----------------onGetMobileNumberError-----------》$YDToken----->$msg")
                disMissProgress()
                reportOneKeyLoginError(YDToken, msg, "预取号失败")
                toLoginMainActivity()
            }
        })
        // Called with true here and with false from onRequestPermissionsResult.
        neteaseLoginUtils!!.initQuickLogin(true)
        presenter?.imgClose?.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    fun onLogin() {
        // Without a QuickLogin instance in the helper no token can be requested, so the activity
        // closes.
        if (neteaseLoginUtils?.oneLogin == null) {
            disMissProgress()
            finish()
            return
        }
        neteaseLoginUtils!!.oneLogin!!.onePass(object : QuickLoginTokenListener {
            override fun onGetTokenSuccess(YDToken: String, accessToken: String) {
                LogUtils.log("---------onGetTokenSuccess------")
                val request = LoginRequest()
                request.yd_token = YDToken
                request.mobile_access_token = accessToken
                // Runs the login API call through CreateTaskFactory with the handler returned by
                // tokenSuccessTask.
                CreateTaskFactory.createTask(tokenSuccessTask(this@NeteaseLoginActivity),
                        LoginRegisterApplication.getApi().login(request), 0)
            }

            override fun onGetTokenError(YDToken: String, msg: String) {
                // 当获取token失败的时候跳转到其他登录页面
                toLoginMainActivity()
                // Runs after toLoginMainActivity, which has already called finish and cleared the
                // helper's references.
                neteaseLoginUtils?.oneLogin?.quitActivity()
                disMissProgress()
                reportOneKeyLoginError(YDToken, msg, "获取token失败")
                ToastUtils.showBottomText(this@NeteaseLoginActivity, "一键登录失败: $msg")
            }
        })
    }

    /**
     * 关闭网易一键登录页面
     */
    fun close() {
        LogUtils.log("--------NeteaseLoginActivity----close--------->")
        // Closes the one-key page by simulating a click on the helper's imageView; it does nothing
        // once finish has set imageView to null.
        neteaseLoginUtils?.imageView?.performClick()
    }

    override fun disMissProgress() {
        super.disMissProgress()
        // Also closes the dialog that showProgressDialog may have opened on the one-key page.
        ProgressDialogUtils.disProgressDialog(currentDialog)
    }

    override fun onDestroy() {
        UMengTools.release(this)
        super.onDestroy()
        // Drops the helper's page reference and the helper itself once the activity is destroyed.
        neteaseLoginUtils?.yiDunActivity = null
        neteaseLoginUtils = null
        LogUtils.log("-------NeteaseLoginActivity----onDestroy------>")
    }

    fun toLoginMainActivity() {
        startActivity(Intent(applicationContext,
                LoginMainActivity::class.java))
        finish()
    }

    override fun toBindPhone(loginType: Int, bundle: Bundle) {
        val intent = Intent()
        // Tags the bundle with this class's canonical name as the source screen before it opens
        // the bind-phone screen.
        bundle.putString(Constants.FROM_ACTIVITY, NeteaseLoginActivity::class.java.canonicalName)
        intent.putExtras(bundle)
        intent.setClass(this, NeteaseBindPhoneMiddleActivity::class.java)
        startActivityForResult(intent, 10)
    }

    /**
     * 登录时选中同意协议
     * @param checked Function0<Unit>
     */
    fun showAgreementDialog(checked: () -> Unit) {
        // Runs the action directly if the helper's agree checkbox is already ticked; a missing
        // helper or binding counts as unticked.
        if (neteaseLoginUtils?.agreeProtocolLayoutBinding?.cbAgree?.isChecked == true) {
            checked()
        } else {
            // Shows the dialog on the one-key page when there is one, else on this activity;
            // accepting it runs the action and ticks the checkbox so later taps skip the dialog.
            AgreementDialog(neteaseLoginUtils?.yiDunActivity
                    ?: this@NeteaseLoginActivity) {
                checked()
                neteaseLoginUtils?.agreeProtocolLayoutBinding?.cbAgree?.isChecked = true
            }.run {
                netType = -1
                allText = "请阅读并同意《用户协议》和《隐私政策》后进行登录"
                this.show()
            }
        }
    }

    public override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun showProgressDialog(progressMsg: String?) {
        // Uses the one-key page as the host only when it is set, not destroyed and not finishing;
        // the previous dialog is passed in and the returned one is kept for disMissProgress.
        if (neteaseLoginUtils?.yiDunActivity != null && neteaseLoginUtils?.yiDunActivity?.isDestroyed != true) {
            if (neteaseLoginUtils?.yiDunActivity?.isFinishing != true) {
                currentDialog = ProgressDialogUtils.showProgressDialog(neteaseLoginUtils?.yiDunActivity, currentDialog, progressMsg, true)
                return
            }
        }
        super.showProgressDialog(progressMsg)
    }

    override fun finish() {
        // A call after destruction returns early, so the teardown runs at most once.
        if (isDestroyed) {
            return
        }
        // Clears the global UI config and closes QuickLogin's own page before the helper is torn
        // down.
        QuickLogin.getInstance()?.apply {
            setUnifyUiConfig(null)
            quitActivity()
        }
        // Closes the one-key page, then clears the helper's view and activity references so that
        // later calls to close, onLogin or showProgressDialog find them null.
        neteaseLoginUtils?.apply {
            imageView = null
            oneLogin?.quitActivity()
            yiDunActivity?.finish()
            yiDunActivity = null
            oneLogin = null
            activity = null
        }
        super.finish()
        LogUtils.log("-------NeteaseLoginActivity----finish------>")
    }

    override fun getNetLoginUtils() = neteaseLoginUtils

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for LOGIN_READ_PHONE_STATE_BUTTON closes this screen; other results
        // are left to the base class.
        if (requestCode == LOGIN_READ_PHONE_STATE_BUTTON && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A return of 0 runs initQuickLogin(false) again; any other value hides the progress
        // dialog and falls back to the regular login screen.
        if (PermissionsUtils.hTargetPermission(
                        this@NeteaseLoginActivity,
                        Manifest.permission.READ_PHONE_STATE
                ) == 0
        ) {
            neteaseLoginUtils!!.apply {
                initQuickLogin(false)
            }
        } else {
            disMissProgress()
            toLoginMainActivity()
        }
    }

    override fun generalNetError(
            errCode: Int,
            msg: String?,
            page: Boolean,
            passport: Boolean,
            handleAllError: Boolean
    ) {
        // A network error hides the progress dialog and shows the message but keeps the user on
        // this screen.
        disMissProgress()
        ToastUtils.showBottomText(this@NeteaseLoginActivity, msg)
    }

    override fun loginFail(msg: String?, apiId: Int, channel: Int) {
        super.loginFail(msg, apiId, channel)
    }

    override fun loginSuccess(entity: LoginResponse?, loginType: Int) {
        super.loginSuccess(entity, loginType)
    }

    companion object {
        /**
         * Request code that onActivityResult checks before it finishes the activity.
         */
        const val LOGIN_READ_PHONE_STATE_BUTTON = 9102
    }
}
