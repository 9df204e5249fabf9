/*
 * A ConstraintLayout that inflates a row of login buttons, sends each tap to an optional
 * LoginCallback and decides at build time which buttons are shown. Every constructor ends in
 * init(). init() inflates the binding, stops early in the layout editor, and otherwise wires the
 * click listeners. It then sets each button's visibility from platform support checks and boolean
 * resources. Last, it hides the whole group when nothing is left to show. Listeners read
 * loginCallBack only when tapped, so the callback can be set at any time after construction.
 */
package com.pribevan.xsb.loginregister.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker
import com.pribevan.umeng_tools.UMengTools
import com.pribevan.umeng_tools.common.PlatformType
import com.pribevan.xsb.loginregister.R
import com.pribevan.xsb.loginregister.databinding.LoginregisterThirdLoginViewBinding

@NBSInstrumented
class ThirdLoginView : ConstraintLayout {
    /**
     * Assigned in init(), which every constructor calls, so it is set before any other member
     * touches it.
     */
    private lateinit var binding: LoginregisterThirdLoginViewBinding
    /**
     * Read inside each click listener at tap time; while null, taps are still tracked but nothing
     * is called.
     */
    var loginCallBack: LoginCallback? = null
    /**
     * The property already produces a JVM setter named setLoginCallBack, so this function needs
     * another JVM name to avoid a signature clash; Kotlin callers see both with the same effect.
     */
    @JvmName("setLoginCallBackFun") fun setLoginCallBack(callback: LoginCallback?) { loginCallBack = callback }

    /**
     * All three constructors call init() after super, so the view is built the same way from code
     * or from XML.
     */
    constructor(context: Context) : super(context){
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super( context, attrs, defStyleAttr){
        init()
    }

    private fun init() {
        val inflater = LayoutInflater.from(context)
        // attachToParent is true, so the inflated children become direct children of this layout.
        binding = LoginregisterThirdLoginViewBinding.inflate(inflater, this, true)
        // In the layout preview only the inflated layout is shown; listeners and the support and
        // resource checks are skipped.
        if (isInEditMode) {
            return
        }

        // Each listener follows the same order: instrumentation enter, optional callback, click
        // tracking, instrumentation exit.
        binding.loginregisterWb.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            loginCallBack?.onWeiBo()
            ClickTracker.trackViewOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }

        binding.loginregisterWx.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            loginCallBack?.onWeiXin()
            ClickTracker.trackViewOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }

        binding.loginregisterQq.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            loginCallBack?.onQQ()
            ClickTracker.trackViewOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }

        binding.loginregisterDd.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            loginCallBack?.onDingDing()
            ClickTracker.trackViewOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }

        binding.loginregisterYg.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            loginCallBack?.onOA()
            ClickTracker.trackViewOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }

        binding.loginregisterPhone.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            loginCallBack?.onMobile()
            ClickTracker.trackViewOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }

        // Each platform is asked for support with a null third argument, and the booleans below
        // drive both each button's visibility and the group check.
        val isSupportWechat = UMengTools.isSupported(context, PlatformType.WEIXIN, null);
        val isSupportQQ = UMengTools.isSupported(context, PlatformType.QQ, null);
        // The button tied to SINA needs both platform support and the login_showweibo_login flag
        // to be true.
        val isSupportWeiBo = UMengTools.isSupported(context, PlatformType.SINA, null) && resources.getBoolean(R.bool.login_showweibo_login);
        // Its result is used only in the group check; loginregisterDd is set to GONE whatever it
        // returns.
        val isSupportYiXin = UMengTools.isSupported(context, PlatformType.DINGDING, null);
        binding.loginregisterWx.visibility = if (isSupportWechat) View.VISIBLE else View.GONE
        binding.loginregisterQq.visibility = if (isSupportQQ) View.VISIBLE else View.GONE
        binding.loginregisterWb.visibility = if (isSupportWeiBo) View.VISIBLE else View.GONE
        binding.loginregisterDd.visibility = View.GONE
        // The loginregisterYg button depends only on this resource flag, not on any platform
        // check.
        val isOALogin = resources.getBoolean(R.bool.loginregister_isOALogin)
        // This must run before the group check below, which reads the current visibility of
        // loginregisterYg and of the phone button. The phone button keeps whatever the layout
        // gives it. For example, with no platform supported, isOALogin false and the phone button
        // GONE in the layout, the group becomes GONE. If only isSupportYiXin is true, the group
        // stays visible.
        binding.loginregisterYg.visibility = if (isOALogin) View.VISIBLE else View.GONE

        // hide the whole group only when no login option is available
        binding.group.visibility = if (!isSupportWechat && !isSupportQQ && !isSupportWeiBo && !isSupportYiXin
                && binding.loginregisterPhone.visibility == View.GONE && binding.loginregisterYg.visibility == View.GONE) View.GONE else View.VISIBLE
    }

    /**
     * Has one method per button tap; onGetMobileNumber is not called anywhere in this view.
     */
    interface LoginCallback {
        fun onGetMobileNumber(isSuccess: Int)
        fun onWeiXin()
        fun onQQ()
        fun onWeiBo()
        fun onDingDing()
        fun onOA()
        fun onMobile()
    }
}
