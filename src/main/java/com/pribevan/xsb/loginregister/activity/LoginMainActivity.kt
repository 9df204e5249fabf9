/*
 * Runs the phone-number login screen: entering a number enables the send button, and tapping it
 * requests an SMS code through the top-level checkAndSendSms helper, which answers through
 * onSendSmsSuccess or generalNetError. On success the button starts its countdown and the screen
 * opens either the SMS-code page, with request code 100, or the register page, depending on
 * isLogin. Third-party, OA and SMS logins all go through showAgreementDialog first, so none of
 * them runs until the agreement box is ticked. When the SMS-code page returns RESULT_OK,
 * onActivityResult restarts the countdown with the time it reports back, so the button keeps the
 * same timer.
 */
package com.pribevan.xsb.loginregister.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import com.lorvivan.base.log.LogFileSaveUtils
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker
import com.umeng.socialize.bean.SHARE_MEDIA
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.utils.StatusBarUtils
import com.pribevan.umeng_tools.UMengTools
import com.pribevan.utils.LogUtils
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb.loginregister.R
import com.pribevan.xsb.loginregister.constant.Constants
import com.pribevan.xsb.loginregister.databinding.LoginregisterActivitySmsLoginBinding
import com.pribevan.xsb.loginregister.dialog.AgreementDialog
import com.pribevan.xsb.loginregister.utils.KeyBoardUtil
import com.pribevan.xsb.loginregister.utils.LoginInterface
import com.pribevan.xsb.loginregister.utils.LoginModuleRouter
import com.pribevan.xsb.loginregister.utils.LoginRegisterDataTracer
import com.pribevan.xsb.loginregister.utils.NeteaseLoginUtils
import com.pribevan.xsb.loginregister.utils.OnSendSmsInterface
import com.pribevan.xsb.loginregister.utils.checkAndSendSms
import com.pribevan.xsb.loginregister.utils.oaLogin
import com.pribevan.xsb.loginregister.utils.thirdLogin
import com.pribevan.xsb.loginregister.utils.userProtocol
import com.pribevan.xsb.loginregister.widget.ThirdLoginView
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import kotlinx.coroutines.launch

/**
 * Serves as its own LoginInterface, OnSendSmsInterface and click listener, so the login helpers
 * call back into this screen.
 */
@NBSInstrumented
class LoginMainActivity : BaseVBActivity<LoginregisterActivitySmsLoginBinding>(), LoginInterface,
    OnSendSmsInterface, View.OnClickListener {


    companion object {
        const val showDialog = "showDialog"
    }

    /**
     * Sets up the third-party login callbacks, the password-login link, the send button's enabled
     * state, the agreement text and the click handlers.
     */
    override fun initView(mViewBinding: LoginregisterActivitySmsLoginBinding) {
        StatusBarUtils.setStatusBarHeight(mViewBinding.viewStatusBar.viewStatusBar)
        mViewBinding.thirdLoginView.setLoginCallBack(object : ThirdLoginView.LoginCallback {
            override fun onWeiXin() {
                showAgreementDialog {
                    thirdLogin(this@LoginMainActivity, SHARE_MEDIA.WEIXIN)
                }
            }

            override fun onQQ() {
                showAgreementDialog {
                    thirdLogin(this@LoginMainActivity, SHARE_MEDIA.QQ)
                }
            }

            override fun onWeiBo() {
                showAgreementDialog {
                    thirdLogin(this@LoginMainActivity, SHARE_MEDIA.SINA)
                }
            }

            override fun onDingDing() {
                showAgreementDialog {
                    thirdLogin(this@LoginMainActivity, SHARE_MEDIA.DINGTALK)
                }
            }

            // Opens the mobile login screen and finishes this one, so this screen is not left
            // under it in the back stack.
            override fun onMobile() {
                LoginModuleRouter.getInstance().toMobileLogin(this@LoginMainActivity, false)
                finish()
            }

            override fun onGetMobileNumber(isSuccess: Int) {
            }

            override fun onOA() {
                showAgreementDialog {
                    oaLogin(this@LoginMainActivity)
                }
            }


        })
        // The password-login link shows only when the tag equals true; a false or null tag hides
        // it.
        var password_login = XSBCoreApplication.getInstance().getTag(
                R.id.password_login,
                false
            )
        mViewBinding.tvPasswordLogin.setVisibility(if (password_login == true)View.VISIBLE else View.GONE)
        // Keeps the send button disabled while the field is empty; for example, typing one digit
        // enables it and deleting it disables it again.
        mViewBinding.etPhonenum.addTextChangedListener(afterTextChanged = {
            mViewBinding.tvSendSms.isEnabled = !it.isNullOrEmpty()
        })


        // doSomething(1007) is called only while no txz_hostId tag is stored.
        if (XSBCoreApplication.getInstance().getTag(R.id.txz_hostId, false) == null) {
            XSBCoreApplication.getInstance().doSomething(1007)
        }
        userProtocol(
            mViewBinding.llAgree.tvUserProtocol1,
            userProtocolCode = -1,
            tips = "我已阅读并确认同意《用户协议》和《隐私政策》"
        )

        mViewBinding.imgClose.setOnClickListener(this)
        mViewBinding.tvSendSms.setOnClickListener(this)
        mViewBinding.tvPasswordLogin.setOnClickListener(this)

        // Runs initViewLaunch in lifecycleScope, so the coroutine is cancelled when the activity
        // is destroyed.
        lifecycleScope.launch {
            initViewLaunch()

        }
        // Writes the login state to the local log, with fallback text when there is no account or
        // phone number.
        LogFileSaveUtils.saveToLocalStr(
            3,
            "登录界面 登录状态 ${XSBCoreApplication.getInstance().isLogin()}   账号:${XSBCoreApplication.getInstance().account?.id ?: "无账号"} 手机号:${XSBCoreApplication.getInstance().account?.phone_number ?: "无手机号"}"
        )

    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        // Passes every touch to KeyBoardUtil before normal dispatch, which can hide the keyboard,
        // and still lets the touch reach the views.
        KeyBoardUtil.onTouchHideKeyboard(currentFocus, ev, this)
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        // Releases UMengTools and hides the keyboard before super.onDestroy, while the activity is
        // still valid.
        UMengTools.release(this)
        KeyBoardUtil.hideActivityKeyboard(this)
        super.onDestroy()

    }

    override fun clearPhoneNumber() {
        mViewBinding.etPhonenum.setText("")
    }


    /**
     * Shows the progress dialog, then calls the imported top-level checkAndSendSms; the named
     * arguments activity and phoneNum do not fit this member, so the call does not recurse.
     */
    private fun checkAndSendSms(phoneNumber: String) {
        showProgressDialog("正在获取...")
        checkAndSendSms(
            activity = this,
            phoneNum = phoneNumber
        )
    }

    override fun onSendSmsSuccess(phoneNumber: String, isLogin: Boolean) {
        LogUtils.log("----------onSendSmsSuccess----------->${phoneNumber}---->${isLogin}")
        // Starts the send button's countdown as soon as the code is sent, before leaving this
        // screen.
        mViewBinding.tvSendSms.startCountDown()
        val bundle = Bundle()
        bundle.putString(Constants.K_PHONE_NUMBER, phoneNumber)
        // A phone that already has an account opens the SMS-code page with request code 100, which
        // onActivityResult handles; a new phone opens the register page without a request code.
        if (isLogin) {
            JumpUtils.activityJump(
                this,
                R.string.loginregister_login_inputsms_path,
                bundle,
                100
            )
        } else {
            JumpUtils.activityJump(
                this,
                R.string.loginregister_login_register_path,
                bundle
            )
        }
    }

    override fun generalNetError(
        errCode: Int,
        msg: String?,
        page: Boolean,
        passport: Boolean,
        handleAllError: Boolean
    ) {
        // Shows only the server message as a toast; the error code and the flags are not used
        // here.
        ToastUtils.showBottomText(this, msg)
    }

    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        // A fast repeat tap still closes the click tracking but does nothing else.
        if (com.pribevan.xsb.loginregister.utils.ClickTracker.isFastDoubleClick())
        {
            ClickTracker.trackViewOnClick(view);NBSActionInstrumentation.onClickEventExit();
            return;
        }
        when (view.id) {
            R.id.imgClose -> finish()
            // Sending the SMS waits for the agreement. It clears NeteaseLoginUtils.mPlatformType
            // and records the click, then sends the number with spaces removed.
            R.id.tv_send_sms -> showAgreementDialog(agreeListener = {
                NeteaseLoginUtils.mPlatformType = null
                LoginRegisterDataTracer.trackLoginClick(1, mViewBinding.tvSendSms)
                checkAndSendSms(mViewBinding.etPhonenum.noSpaceText)
            })

            // Passes the trimmed number on to the password login page under "phoneNumber", so the
            // user need not type it again.
            R.id.tv_password_login -> JumpUtils.activityJump(
                this,
                R.string.loginregister_login_password_path, bundleOf().apply {
                    mViewBinding.etPhonenum.text?.let {
                        putString("phoneNumber", it.toString().trim())
                    }
                })
        }
        ClickTracker.trackViewOnClick(view);NBSActionInstrumentation.onClickEventExit();

    }

    /**
     * Runs the action at once if the box is ticked. Otherwise the dialog runs it on agree and then
     * ticks the box, so later taps skip the dialog.
     */
    private fun showAgreementDialog(agreeListener: () -> Unit) {
        if (mViewBinding.llAgree.cbAgree.isChecked) {
            agreeListener()
        } else {
            val agreementDialog = AgreementDialog(this, {
                agreeListener()
                mViewBinding.llAgree.cbAgree.isChecked = true
            })
            agreementDialog.netType = -1
            agreementDialog.setAllText("请阅读并同意《用户协议》和《隐私政策》后进行登录")
            agreementDialog.show()
        }
    }

    /**
     * Stores this class's canonical name under K_CALL_BACK and opens the bind-phone step with
     * request code 10.
     */
    override fun toBindPhone(loginType: Int, bundle: Bundle) {
        val intent = Intent()
        bundle.putString(Constants.K_CALL_BACK, LoginMainActivity::class.java.canonicalName)
        intent.putExtras(bundle)
        intent.setClass(this, NeteaseBindPhoneMiddleActivity::class.java)
        startActivityForResult(intent, 10)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Passes every result on to UMengTools, not just request 100, so third-party login results
     * also reach it.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.log("----------LoginMainActivity---onActivityResult------->$requestCode-->$resultCode-->$data")
        // continue the countdown left over from the SMS code page
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // Falls back to 60000 ms if the SMS page sends no remaining time, and counts down in
            // 1000 ms steps.
            val countDown: Long =
                data.getLongExtra(Constants.K_COUNT_DOWN_TIME, 60000L)
            mViewBinding.tvSendSms.startCountDown(countDown, 1000)
        }
        UMengTools.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Shows the keyboard after a delay each time the screen resumes, including on return from
        // another screen.
        KeyBoardUtil.showKeyboardDelayed(this);
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop()
    }

}
