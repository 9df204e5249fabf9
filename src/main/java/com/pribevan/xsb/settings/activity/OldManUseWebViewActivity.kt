/*
 * Hosts a WebView page with its own exit flow, started in one of two roles. A start without the
 * isMain extra is the main page. It builds its URL from the network host and a string resource,
 * stores a flag under "old", closes SettingActivity, and routes both back keys through an exit
 * dialog. A start with a url extra is a child page, which uses the default back behaviour and
 * swipe-back. Every link the page tries to follow opens a new child instance instead of loading in
 * place. WebView setup, activity results, permission results and teardown are handed to the
 * application object's doSomething with numeric codes.
 */
package com.pribevan.xsb.settings.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import com.lorvivan.base.utils.AppBaseConfigUtils
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker
import android.webkit.WebResourceRequest
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.mvp.utils.AppManager
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.utils.SPUtil_MMKV
import com.pribevan.mvp.utils.StatusBarUtils
import com.pribevan.utils.ToastUtils
import com.pribevan.view.dialog.XSBDialog
import com.pribevan.view.webview.IBaseWebView
import com.pribevan.view.webview.OnWebOperationListener
import com.pribevan.xsb.settings.R
import com.pribevan.xsb.settings.databinding.SettingActivityOldmanUseWebviewBinding
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_news_common.utils.GlideAppUtils

/**
 * 关怀模式
 */
@NBSInstrumented
class OldManUseWebViewActivity : BaseVBActivity<SettingActivityOldmanUseWebviewBinding>(), View.OnClickListener {
    /**
     * Set in onCreate before super.onCreate, so it already holds its final value for anything the
     * base class runs from there.
     */
    private var isMain = true
    companion object{
        //Intent传参的key
        const val  url_key = "url_key"
        /**
         * The same key names both the stored flag and a query parameter added to the main URL.
         */
        const val isOld_key = "old"
        /**
         * Child launches put 1 here; isMain is true only when JumpUtils.getInt returns -1 for this
         * key.
         */
        const val isMain_key = "isMain"
        const val tenantId_key = "tenantId"
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result to the application object with code 1016 and the web view, after the
        // superclass has handled it.
        XSBCoreApplication.getInstance().doSomething( 1016, mViewBinding.webView,requestCode, resultCode, data)
    }

    @QtDataInstrumented
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        when (v?.id) {
            // On the main page the back arrow shows the same exit dialog as rtvExit; on a child
            // page it just closes.
            R.id.imgBack -> if (isMain) onClick(mViewBinding.rtvExit) else finish()
            R.id.rtvExit -> {
                // When action is true, the stored flag is removed and the main activity path is
                // opened with click=1. The dialog is dismissed in both cases.
                XSBDialog.create(this, "温馨提示", "是否退出关怀模式？", "取消", "退出")
                        .setOnDialogClickListener { dialog, action ->
                            if (action) {
                                SPUtil_MMKV.get().remove(isOld_key)
                                JumpUtils.activityJump(this, resources.getString(R.string.main_activity_path) + "?click=1")
                                // After 300 ms, every instance of this activity is finished
                                // through AppManager. This one is then finished only if it is not
                                // already finishing or destroyed.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    //关闭关怀模式的webview
                                    AppManager.getAppManager().finishActivity(OldManUseWebViewActivity::class.java)
                                    if (!isFinishing && !isDestroyed) {
                                        finish()
                                    }
                                }, 300)
                            }
                            dialog.dismiss()
                        }
                        .show()

            }
        }
        // When imgBack redirects to rtvExit, the nested onClick runs its own enter, track and exit
        // calls inside this one.
        ClickTracker.trackViewOnClick(v)
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // Computed before super.onCreate so that SettingActivity is closed before this screen is
        // built.
        isMain = JumpUtils.getInt(isMain_key, intent) == -1
        // 首页进入，关闭掉之前的设置界面
        if (isMain) {
            AppManager.getAppManager().finishActivity(SettingActivity::class.java)
        }
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        // Hands the web view to the application object with code 1026 before super.onDestroy runs.
        XSBCoreApplication.getInstance().doSomething( 1026, this, mViewBinding.webView)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        // 拦截点击手机back键
        return if (isMain && keyCode == KeyEvent.KEYCODE_BACK) {
            onClick(mViewBinding.rtvExit)
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results go to the application object with code 1017 along with the web view.
        XSBCoreApplication.getInstance().doSomething( 1017, mViewBinding.webView,requestCode, permissions, grantResults)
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

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun setStatusBarTextColor() {
        // Applies the status bar setup to view_status_bar, then passes false to
        // setAndroidNativeLightStatusBar.
        StatusBarUtils.setStatusBar(this, findViewById(R.id.view_status_bar))
        StatusBarUtils.setAndroidNativeLightStatusBar(this,false)
    }

    /**
     *  如果需要动态设置双击退出，使用此方法
     */
    private var mExitTime:Long = 0
    /**
     * Uses mExitTime to require two back presses within 2000 ms. With a first press at 10000, a
     * toast shows and 10000 is stored. A press at 11500 (gap 1500) exits the app and finishes. A
     * press at 12500 instead (gap 2500) shows the toast again and resets the time. Nothing in this
     * class calls it.
     */
    fun onUserKeyDown(keyCode: Int): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //按返回键
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtils.showBottomText(this, "再按一次退出程序")
                mExitTime = System.currentTimeMillis()
            } else {
                XSBCoreApplication.getInstance()
                    .exit(true)
                finish()
            }
            return true
        }
        return false
    }
    override fun initView(mViewBinding: SettingActivityOldmanUseWebviewBinding?) {
        // Swipe-back closing is turned on only for child pages.
        setSwipeBack(!isMain);//子页面加右划关闭
        var url: String? = null
        if (isMain) {
            //主页需要拼接 地址
            var host: String? = XSBCoreApplication.getInstance().getNetUrlHost()
            // A null or empty host falls back to a fixed host before it is formatted into the
            // resource URL.
            if (TextUtils.isEmpty(host)) host = "vapp.service.example"
            url = getString(R.string.settings_OldManUseWebView_url).format(host)
        } else {
            // A child page's URL comes straight from the extra and can be null.
            url = intent.getStringExtra(url_key)
        }
        // A null binding returns after the URL is computed but before listeners, the stored flag
        // and page loading.
        if(mViewBinding == null){
            return
        }
        mViewBinding.imgBack.setOnClickListener(this)
        mViewBinding.rtvExit.setOnClickListener(this)
        if (isMain) {
            //设置关怀模式标识
            SPUtil_MMKV.get().put(isOld_key, 1)
            // Skipped for an empty URL. Otherwise tenantId and old=1 are appended as query
            // parameters: a URL with no query gains ?tenantId=<tenant>&old=1, and one that already
            // has a query gains them after an &.
            if (!TextUtils.isEmpty(url)) {
                url = Uri.parse(url).buildUpon()
                    .appendQueryParameter(tenantId_key, XSBCoreApplication.getInstance().getTENANT_ID())
                    .appendQueryParameter(isOld_key, "1")
                    .build()
                    .toString()
            }
        }
        // The web view goes to the application object with code 1014 before the first loadUrl.
        XSBCoreApplication.getInstance().doSomething( 1014,mViewBinding.webView)
        mViewBinding.webView.loadUrl(url)
        mViewBinding.webView.setOnWebOperationListener(object : OnWebOperationListener() {
            // Returning true keeps the current page where it is; the requested URL opens in a new
            // child instance with isMain_key=1, so each followed link adds another activity.
            override fun shouldOverrideUrlLoading(
                webView: IBaseWebView?, request: WebResourceRequest?, url: String?
            ): Boolean {
                startActivity(
                    Intent(this@OldManUseWebViewActivity, OldManUseWebViewActivity::class.java)
                        .putExtra(url_key, url).putExtra(isMain_key, 1)
                )
                return true
            }
        })

        //加载编辑的标题，logo
        var logo = AppBaseConfigUtils.instance.appLogo
        // The logo and title from AppBaseConfigUtils replace the layout's defaults only when
        // present; a null logo or an empty title leaves the layout as it is.
        if (logo != null) {
            GlideAppUtils.setImageData(mViewBinding.imgAppLogo, logo)
        }
        var title = AppBaseConfigUtils.instance.appName
        if (title != null && !TextUtils.isEmpty(title)) {
            mViewBinding.rtvTitle.setText(title)
        }
    }
}
