/*
 * Password login screen. It reads a phone number from the launching intent into the name field and
 * ties the login button to both input fields through MultiInputHelper. Password login and every
 * third-party login go through showAgreementDialog, so each one runs only after the agreement
 * checkbox is ticked. Login and network results come back through the LoginInterface and
 * OnSendSmsInterface callbacks, which show a toast or open the next screen. initView must run
 * before onDestroy, which releases the input helper with a non-null assertion.
 */
package com.pribevan.xsb.loginregister.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.utils.StatusBarUtils
import com.pribevan.umeng_tools.UMengTools
import com.pribevan.utils.LogUtils
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb.loginregister.R
import com.pribevan.xsb.loginregister.constant.Constants
import com.pribevan.xsb.loginregister.databinding.LoginregisterActivityLoginPasswordBinding
import com.pribevan.xsb.loginregister.dialog.AgreementDialog
import com.pribevan.xsb.loginregister.response.LoginResponse
import com.pribevan.xsb.loginregister.utils.ClickTracker
import com.pribevan.xsb.loginregister.utils.KeyBoardUtil
import com.pribevan.xsb.loginregister.utils.LoginInterface
import com.pribevan.xsb.loginregister.utils.LoginModuleRouter
import com.pribevan.xsb.loginregister.utils.MultiInputHelper
import com.pribevan.xsb.loginregister.utils.NeteaseLoginUtils
import com.pribevan.xsb.loginregister.utils.OnSendSmsInterface
import com.pribevan.xsb.loginregister.utils.login
import com.pribevan.xsb.loginregister.utils.userProtocol
import com.pribevan.xsb.loginregister.widget.ThirdLoginView

/**
 * 密码登录页
 */
class LoginPasswordActivity : BaseVBActivity<LoginregisterActivityLoginPasswordBinding>(), View.OnClickListener, LoginInterface, OnSendSmsInterface{
    /**
     * Stays null until initView runs. onDestroy dereferences it with !!, so it throws if initView
     * never ran.
     */
    private var mInputHelper: MultiInputHelper?= null
    /**
     * Filled from the intent extra "phoneNumber" and may be null if the extra is absent.
     */
    var phoneNumber:String?=null


    /**
     * If the checkbox is already ticked, check runs at once. Otherwise the dialog's confirm lambda
     * runs check and then ticks the box, so later actions in this screen skip the dialog.
     */
    private fun showAgreementDialog(check: () -> Unit) {
        if (mViewBinding.llAgree.cbAgree.isChecked) {
            check()
        } else {
            AgreementDialog(this, {
                check()
                mViewBinding.llAgree.cbAgree.isChecked = true
            }).apply {
                // Uses the same -1 that userProtocol receives in initView.
                setNetType(-1)
                setAllText("\u8bf7\u9605\u8bfb\u5e76\u540c\u610f\u300a\u7528\u6237\u534f\u8bae\u300b\u548c\u300a\u9690\u79c1\u653f\u7b56\u300b\u540e\u8fdb\u884c\u767b\u5f55")
                show()
            }
        }
    }

    override fun initView(mViewBinding: LoginregisterActivityLoginPasswordBinding) {
        phoneNumber = JumpUtils.getString("phoneNumber", intent)
        mViewBinding.etName.setText(phoneNumber)
        StatusBarUtils.setStatusBarHeight(mViewBinding.viewStatusBar.viewStatusBar)
        // The helper wraps btnLogin and watches both fields; onDestroy releases it.
        mInputHelper = MultiInputHelper(mViewBinding.btnLogin).apply{
            bind(mViewBinding.etName,mViewBinding.etPwd)
        }
        // Each platform handler is gated by the agreement check. If getNetLoginUtils returns null,
        // the safe call skips the login.
        mViewBinding.thirdLoginView.loginCallBack = object : ThirdLoginView.LoginCallback {
            override fun onQQ() {
                showAgreementDialog { getNetLoginUtils()?.qqLogin() }
            }

            override fun onWeiXin() {
                showAgreementDialog { getNetLoginUtils()?.weiXinLogin() }
            }

            override fun onWeiBo() {
                showAgreementDialog { getNetLoginUtils()?.weiBoLogin() }
            }

            override fun onDingDing() {
                showAgreementDialog { getNetLoginUtils()?.dingDingLogin() }
            }

            override fun onOA() {
                showAgreementDialog { getNetLoginUtils()?.oaLogin() }
            }

            // Mobile one-click login and its number result are not handled on this screen.
            override fun onMobile() {}
            override fun onGetMobileNumber(isSuccess: Int) {}

        }
        // All four views share one listener, so onClick tells them apart by view id.
        mViewBinding.apply {
            imgClose.setOnClickListener(this@LoginPasswordActivity)
            btnLogin.setOnClickListener(this@LoginPasswordActivity)
            tvSmsLogin.setOnClickListener(this@LoginPasswordActivity)
            tvForgetPwd.setOnClickListener(this@LoginPasswordActivity)
        }

        mViewBinding.llAgree.tvUserProtocol1.userProtocol(-1, "\u6211\u5df2\u9605\u8bfb\u5e76\u786e\u8ba4\u540c\u610f\u300a\u7528\u6237\u534f\u8bae\u300b\u548c\u300a\u9690\u79c1\u653f\u7b56\u300b")
    }

    /**
     * 登录
     */
    private fun startLogin() {
        // The phone number has its spaces removed, but the password is sent exactly as typed.
        login(this,phone = mViewBinding.etName.getNoSpaceText(),password = mViewBinding.etPwd.text.toString())
    }

    /**
     * 清空账号密码
     */
    override fun clearPhoneNumber() {
        mViewBinding.etPwd.setText("")
        mViewBinding.etName.setText("")
    }

    /**
     * Before opening the bind-phone screen, this class's canonical name is stored under
     * SOURCE_CLASS in the given bundle. It starts with request code 10, but onActivityResult here
     * does nothing specific for that code.
     */
    override fun toBindPhone(loginType: Int, bundle: Bundle) {
        val intent = Intent()
        bundle.putString(Constants.SOURCE_CLASS, LoginPasswordActivity::class.java.canonicalName)
        intent.putExtras(bundle)
        intent.setClass(this, NeteaseBindPhoneMiddleActivity::class.java)
        startActivityForResult(intent, 10)

    }


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The keyboard is hidden first, and super's result is still returned so the touch reaches
        // the views normally.
        KeyBoardUtil.onTouchHideKeyboard(currentFocus, ev, this)
        return super.dispatchTouchEvent(ev)
    }


    override fun onClick(v: View) {
        // ignore repeated fast clicks
        if (ClickTracker.isFastDoubleClick()) {
            return
        }
        when (v.id) {
            R.id.imgClose ->finish()
            R.id.tv_sms_login -> {
                LoginModuleRouter.getInstance().toSmsLogin(this)
            }
            R.id.tv_forget_pwd -> {
                val bundle = Bundle()
                // The number from the name field, without spaces, is prefilled on the
                // reset-password route.
                bundle.putString(Constants.RESET_PHONE_NUMBER, mViewBinding.etName.getNoSpaceText())
                JumpUtils.activityJump(this, R.string.loginregister_login_reset_password_path, bundle)
            }
            R.id.btn_login ->showAgreementDialog {
                // The shared static platform type is reset to null before a password login, so no
                // value left from an earlier platform attempt stays set.
                NeteaseLoginUtils.mPlatformType = null
                startLogin() }
        }
    }



    /**
     * These three overrides only delegate to the interface defaults.
     */
    override fun getNetLoginUtils(): NeteaseLoginUtils? {
        return super.getNetLoginUtils()
    }

    override fun loginSuccess(response: LoginResponse?, loginType: Int) {
        super.loginSuccess(response, loginType)
    }

    override fun loginFail(message: String?, code: Int, loginType: Int) {
        super.loginFail(message, code, loginType)
    }

    /**
     * Every network error becomes a bottom toast with msg. The code and the flags are ignored.
     */
    override fun generalNetError(errCode: Int, msg: String?, page: Boolean, passport: Boolean, handleAllError: Boolean) {
        ToastUtils.showBottomText(this,msg)
    }


    /**
     * When isLogin is true, the SMS-code input route opens with request code 100. Otherwise the
     * register route opens without expecting a result. Both receive the number under PHONE_NUMBER.
     */
    override fun onSendSmsSuccess(phoneNumber: String, isLogin: Boolean) {
        LogUtils.debug("----------onSendSmsSuccess----------->$phoneNumber---->$isLogin")
        val bundle = Bundle()
        bundle.putString(Constants.PHONE_NUMBER, phoneNumber)
        if (isLogin) {
            JumpUtils.activityJump(this, R.string.loginregister_login_inputsms_path, bundle, 100)
        } else {
            JumpUtils.activityJump(this, R.string.loginregister_login_register_path, bundle)
        }
    }
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, including request codes 10 and 100, is forwarded to UMengTools after
        // super.
        UMengTools.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // UMengTools is released before the input helper and before super.onDestroy.
        UMengTools.release(this)
        mInputHelper!!.release()
        super.onDestroy()
    }

    /**
     * This only calls super and adds no key handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is shown after a delay each time the screen resumes, not only on first
        // open.
        KeyBoardUtil.showKeyboardDelayed(this)
    }
}
