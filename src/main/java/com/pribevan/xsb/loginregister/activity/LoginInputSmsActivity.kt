/*
 * Collects a six-digit SMS code for a phone number handed in by the opening screen and logs in
 * with it. initView takes the number from the first non-empty of four intent extras, shows it,
 * starts the resend countdown and listens on the pin entry; a six-character code goes to loginSms
 * with the intent number. The resend button clears the pin and calls sendSms with the number in
 * the phone field, and onSendSmsSuccess restarts the countdown and raises the keyboard. Login
 * results, bind-phone requests and the net-login helper come from the interface defaults, while
 * network errors become a top toast unless handleAllError is set.
 */
package com.pribevan.xsb.loginregister.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.mvp.utils.StatusBarUtils
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb.loginregister.R
import com.pribevan.xsb.loginregister.constant.Constants
import com.pribevan.xsb.loginregister.databinding.LoginregisterActivityInputSmsBinding
import com.pribevan.xsb.loginregister.response.LoginResponse
import com.pribevan.xsb.loginregister.utils.ClickTracker
import com.pribevan.xsb.loginregister.utils.KeyBoardUtil
import com.pribevan.xsb.loginregister.utils.LoginInterface
import com.pribevan.xsb.loginregister.utils.NeteaseLoginUtils
import com.pribevan.xsb.loginregister.utils.OnSendSmsInterface
import com.pribevan.xsb.loginregister.utils.loginSms
import com.pribevan.xsb.loginregister.utils.sendSms

@NBSInstrumented
class LoginInputSmsActivity : BaseVBActivity<LoginregisterActivityInputSmsBinding>(), View.OnClickListener, LoginInterface,
    OnSendSmsInterface {
    private var phoneNum: String? = null
    private var smsCode: String? = null

    override fun clearPhoneNumber() {
        super<OnSendSmsInterface>.clearPhoneNumber()
    }

    /**
     * After the gesture is reported, a touch outside the focused field hides the keyboard before
     * normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        //点击edittext以外的范围，可以收起键盘
        KeyBoardUtil.onTouchHideKeyboard(currentFocus, ev,this)
        return super.dispatchTouchEvent(ev)
    }

    override fun generalNetError(
        errCode: Int,
        msg: String?,
        page: Boolean,
        passport: Boolean,
        handleAllError: Boolean
    ) {
        // With handleAllError true, no toast is shown for the error here.
        if (!handleAllError) {
            ToastUtils.showTopText(this, msg)
        }
    }

    override fun getNetLoginUtils(): NeteaseLoginUtils? {
        return super<LoginInterface>.getNetLoginUtils()
    }

    override fun loginFail(msg: String?, code: Int, type: Int) {
        super<LoginInterface>.loginFail(msg, code, type)
    }

    override fun loginSuccess(response: LoginResponse?, type: Int) {
        super<LoginInterface>.loginSuccess(response, type)
    }

    @QtDataInstrumented
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A quick repeat tap is dropped, but the analytics track and the NBS exit still run, so
        // each onClickEventEnter has a matching exit.
        if (ClickTracker.isFastDoubleClick()) {
            com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v)
            NBSActionInstrumentation.onClickEventExit();
            return
        }
        when (v.id) {
            R.id.imgClose -> finish()
            R.id.tv_send_sms -> {
                // Clears any partly typed code before asking for a new one; the number comes from
                // the phone field without spaces, not from phoneNum.
                mViewBinding.pinEntryBorder.clearText()
                val noSpaceText = mViewBinding.etPhonenum.noSpaceText
                sendSms(this, noSpaceText, true, false)
            }
        }
        com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v)
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onSendSmsSuccess(phoneNumber: String, isLogin: Boolean) {
        // After a send succeeds the countdown restarts, and one second later the keyboard is
        // requested for the last child of the pin entry.
        mViewBinding.tvSendSms.startCountDown()
        mViewBinding.tvSendSms.postDelayed({
            val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            if (imm != null) {
                imm.showSoftInput(mViewBinding.pinEntryBorder.getChildAt(mViewBinding.pinEntryBorder.childCount - 1), 0)
            }
        }, 1000)
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun toBindPhone(type: Int, bundle: Bundle) {
        super<LoginInterface>.toBindPhone(type, bundle)
    }

    override fun initView(viewBinding: LoginregisterActivityInputSmsBinding) {
        StatusBarUtils.setStatusBarHeight(viewBinding.viewStatusBar.viewStatusBar)
        viewBinding.imgClose.setOnClickListener(this)
        viewBinding.tvSendSms.setOnClickListener(this)
        // Extras are tried in the order register, login, find password, bind phone; the first
        // non-empty one wins, and if all are empty the field gets an empty or null value.
        phoneNum = intent.getStringExtra(Constants.REGISTER_PHONE)//注册
        if (TextUtils.isEmpty(phoneNum)) {
            phoneNum = intent.getStringExtra(Constants.LOGIN_PHONE)//登录
        }
        if (TextUtils.isEmpty(phoneNum)) {
            phoneNum = intent.getStringExtra(Constants.FIND_PASSWORD_PHONE)//找回密码
        }
        if (TextUtils.isEmpty(phoneNum)) {
            phoneNum = intent.getStringExtra(Constants.BIND_PHONE)//绑定手机号
        }
        viewBinding.etPhonenum.setText(phoneNum)
        // The countdown starts as soon as the screen opens, before any resend.
        viewBinding.tvSendSms.startCountDown()

        viewBinding.pinEntryBorder.setOnPinEnteredListener { str ->
            if (str.length == 6) {
                smsCode = str
                loginSms(this@LoginInputSmsActivity, phoneNum, str, 1)
            }
        }
    }
}
