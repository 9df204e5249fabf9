/*
 * Runs the phone and SMS-code sign-in screen. initView hands each view to a listener object that
 * gets the binding and, where needed, this activity. initData subscribes to the two requests of
 * one LoginViewModel. A code request shows loading, then on success starts a 60-step countdown
 * that disables the get-code button and rewrites its text each tick. A sign-in request reports
 * loading and errors through its state, while only its value stores the reader, posts LOGIN_CHANGE
 * and closes the page.
 */
package com.pellavia.www.company.young.mine.ui

import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import androidx.lifecycle.ViewModelProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pellavia.comm.AppInit
import com.pellavia.comm.AppPrefs
import com.pellavia.comm.ConfigManager
import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.base.apiState
import com.pellavia.comm.click
import com.pellavia.comm.isVisible
import com.pellavia.comm.lifecycleCountdown
import com.pellavia.comm.loadURI
import com.pellavia.comm.toast
import com.pellavia.comm.utils.Platform
import com.pellavia.comm.utils.dismissLoading
import com.pellavia.www.company.young.mine.R
import com.pellavia.www.company.young.mine.base.MineApi
import com.pellavia.www.company.young.mine.databinding.ActLoginNewBinding
import com.therouter.TheRouter

/**
 * Sign-in with phone and SMS code (route /mine/login). The agreement must be ticked first; a
 * signed-in reader is stored, announced on LOGIN_CHANGE, and the page closes.
 */
class LoginNewActivity : BaseActivity<ActLoginNewBinding>() {

    /**
     * Scoped to this activity through ViewModelProvider, so the same model, with any request in
     * flight, survives a configuration change.
     */
    val mModel by lazy { ViewModelProvider(this)[LoginViewModel::class.java] }

    /** The third-party platform of the sign-in under way; null for phone sign-in. */
    var platform: Platform? = null

    var isGoUserAgreement = false

    var isGoPrivacyProtocol = false

    override fun initView() {
        binding.run {
            toolbarBackIv.click { finish() }
            // Read once per initView; when the config has no picture code, its row stays hidden
            // and no image is requested.
            val imageCode = ConfigManager.instance.config.isImageCode
            imageCodeLl.isVisible(imageCode)
            if (imageCode) codeIv.loadURI(MineApi.hilder.imageCodeUrl)
            codeIv.setOnClickListener(ImageCodeRefreshClickListener(codeIv, 800L, this))
            getCodeTv.setOnClickListener(GetCodeClickListener(getCodeTv, 800L, this, this@LoginNewActivity))
            loginTv.setOnClickListener(LoginClickListener(loginTv, 800L, this@LoginNewActivity, this))
            agreementLl.setOnClickListener(CheckBoxToggleClickListener(agreementLl, 800L, this))
            userAgreementTv.setOnClickListener(UserAgreementClickListener(userAgreementTv, 800L, this@LoginNewActivity))
            privacyProtocolTv.setOnClickListener(PrivacyProtocolClickListener(privacyProtocolTv, 800L, this@LoginNewActivity))
        }
    }

    override fun initData() {
        // Only the state channel of the code request is observed; its value, the server's message,
        // is not used here.
        mModel.getCodeLiveData.state.observeInActivity(this) {
            apiState(it, onStart = GetLoadingAction(this), onSuccess = {
                dismissLoading()
                toast(R.string.code_sent)
                // the code can be asked for again after a minute
                lifecycleCountdown(this, 60, 1, onStart = { binding.getCodeTv.isEnabled = false },
                    onTick = { left -> binding.getCodeTv.text = getString(R.string.code_again_in, left) },
                    onEnd = {
                        binding.getCodeTv.isEnabled = true
                        binding.getCodeTv.setText(R.string.get_code)
                    })
            }, onError = { msg, _ ->
                dismissLoading()
                toast(msg)
            })
        }
        // Sign-in reports loading and errors here and success through the value channel below, so
        // the two observers split the work of one request.
        mModel.loginLiveData.state.observeInActivity(this) {
            apiState(it, onStart = LoginLoadingAction(this), onComplete = DismissLoadingAction(this), onError = { msg, _ -> toast(msg) })
        }
        mModel.loginLiveData.observeInActivity(this) {
            // Stored before the post, so LOGIN_CHANGE observers such as MineFragmentNew.showUser,
            // which read AppPrefs rather than the event's payload, already see the new reader.
            AppPrefs.loginInfo = it
            LiveEventBus.get<Any>("LOGIN_CHANGE").post(true)
            AppInit.openNext(this)
            finish()
        }
    }

    /** True when the agreement is ticked; otherwise its row shakes and the reader is asked to tick it. */
    fun noticeAnim(): Boolean {
        if (binding.agreementCb.isChecked) return true
        toast(R.string.agreement_tips)
        // Shifts the row up to 20 px sideways. CycleInterpolator(3f) turns the 500 ms into three
        // sine swings, so the offset reaches +20 at about 42 ms and -20 at about 125 ms. It ends
        // at 0, leaving the row in place.
        binding.agreementLl.startAnimation(TranslateAnimation(0f, 20f, 0f, 0f).apply {
            duration = 500
            interpolator = CycleInterpolator(3f)
        })
        return false
    }

    fun goUserAgreement() {
        // The route is read from the current config on every call, not kept from an earlier one.
        TheRouter.build(ConfigManager.instance.config.userAgreement).withBoolean("BOOLEAN", false).navigation(this)
    }

    fun goPrivacyProtocol() {
        TheRouter.build(ConfigManager.instance.config.privacyPolicy).withBoolean("BOOLEAN", false).navigation(this)
    }
}
