/*
 * Shows one web page when the app is first opened, in an X5 WebView whose layout also holds a
 * title text and a loading view. initView builds the address from a string resource, may swap its
 * host for the configured share host, adds a tenantId query parameter and passes it through
 * HostOverrideInterceptor.webUrl before loading. initViewClient runs before loadUrl so the
 * callbacks are attached for the first load: a finished page or any error stops the loading view,
 * each title goes to the title text, and every navigation request is cancelled and sent to
 * showPermissionsExplainText. The lifecycle, key and touch overrides wrap the base behaviour with
 * NBS instrumentation calls.
 */
package com.pribevan.xsb.loginregister.activity

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import com.core.network.okhttp.HostOverrideInterceptor
import com.lorvivan.base.utils.AppBaseConfigUtils
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClientProxyX5
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrumentX5
import com.networkbench.agent.impl.instrumentation.NBSWebViewClientX5
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.mvp.utils.AppManager
import com.pribevan.utils.LogUtils
import com.pribevan.xsb.loginregister.R
import com.pribevan.xsb.loginregister.databinding.LoginregisterActivityFirstOpenAppWebBinding
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import kotlin.system.exitProcess

@NBSInstrumented
class FirstOpenAppWebActivity : BaseVBActivity<LoginregisterActivityFirstOpenAppWebBinding?>() {
    var shouldOverrideUrlLoading = false
    /**
     * Reads the versionName of this app's own package for the user agent; it gives an empty string
     * when the lookup fails, and null if the package has no versionName.
     */
    private fun getAppVersion(): String? {
        try {
            //获取手机中版本信息实体
            val info: PackageInfo
            // Android 13 and later take the PackageInfoFlags overload, older releases the int
            // overload; flag 0 asks for no extra package details in either case.
            info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                packageManager.getPackageInfo(packageName, 0)
            }
            return info.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ""
    }

    override fun createSwipeBackView(): Boolean {
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Sets JavaScript, DOM storage, viewport, caching, file access and user agent options, then
     * installs the page and chrome clients.
     */
    fun initViewClient(webView: WebView) {
        val settings = webView.settings
        settings.defaultTextEncodingName = "UTF-8"
        settings.pluginState = WebSettings.PluginState.ON_DEMAND
        settings.defaultTextEncodingName = "UTF-8"
        settings.pluginState = WebSettings.PluginState.ON_DEMAND
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        settings.cacheMode = resources.getInteger(R.integer.xsb_view_webView_CacheMode)
        settings.domStorageEnabled = true

        // 如果要打出JS里面的Log
        if (resources.getBoolean(R.bool.setWebContentsDebuggingEnabled)) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // 设置H5的缓存打开
        settings.setAppCacheEnabled(true)

        // 不允许在 WebView 中访问文件数据
        settings.setAllowFileAccess(false)
        // The user agent changes only when the configured userAgent is non-empty; otherwise the
        // system string stays as it is.
        var systemAgent = settings.userAgentString
        val randomAgent = AppBaseConfigUtils.instance.userAgent
        if (!TextUtils.isEmpty(randomAgent)) {
            val configAgent = AppBaseConfigUtils.instance.userAgent
            // Joins six fields with semicolons: system agent, the configured agent twice
            // (randomAgent and configAgent read the same property), app version, the literal
            // native_app and the branch string; system agent S, agent A, version 2.1 and branch B
            // give S;A;A;2.1;native_app;B, and a null version is written as null.
            systemAgent = String.format(
                "%s;%s;%s;%s;%s;%s", systemAgent, randomAgent, configAgent,
                getAppVersion(), "native_app", resources.getString(R.string.mainline_git_branch)
            )
            settings.userAgentString = systemAgent
        }
        settings.setGeolocationEnabled(true)
        settings.savePassword = false
        settings.textZoom = 100
        // 允许http与https混合内容
        settings.mixedContentMode = 0
        NBSWebLoadInstrumentX5.setWebViewClient(webView, object: NBSWebViewClientX5() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // showError ignores its flag, so a finished page and a failed one both just end
                // the loading animation.
                showError(false)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                showError(true)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                showError(true)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                super.onReceivedSslError(view, handler, error)
                showError(true)
            }

            override fun shouldOverrideUrlLoading(
                webView: WebView?,
                webResourceRequest: WebResourceRequest?
            ): Boolean {
                // Returning true keeps the WebView on the current page for every request, so links
                // never open here; each attempt calls showPermissionsExplainText instead.
                showPermissionsExplainText()
                LogUtils.e("---------shouldOverrideUrlLoading---------222222222------>")
                return true
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                showError(true)
            }
        })
        webView.webChromeClient = object : NBSWebChromeClientProxyX5() {
            override fun onReceivedTitle(webView: WebView?, title: String?) {
                super.onReceivedTitle(webView, title)
                // The non-null assertion throws if a title arrives while the binding is not set.
                mViewBinding!!.xsbTitleText.text = title
            }
        }
    }

    /**
     * Each lifecycle override brackets the base call between NBS begin and end hooks; onStop sends
     * a single stop event before super.
     */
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

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    /**
     * 更新视图
     */
    fun showError(isError: Boolean) {
        // Stops the loading view only when the binding and its loadingView exist; isError is not
        // read.
        if (mViewBinding != null && mViewBinding!!.loadingView != null) {
            mViewBinding!!.loadingView.stopLoading()
        }
    }

    fun showPermissionsExplainText() {
        XSBCoreApplication.getInstance().doSomething(1003)
    }

    override fun initView(mViewBinding: LoginregisterActivityFirstOpenAppWebBinding?) {
        var url: String? = getString(R.string.jump_first_open_app_web_url)
        val SHARE_URL = AppBaseConfigUtils.instance.shareUrl
        // An empty address closes every activity tracked by AppManager, finishes this one and ends
        // the process with status 0, so nothing below runs.
        if (TextUtils.isEmpty(url)) {
            AppManager.getAppManager().finishAllActivity()
            this.finish()
            exitProcess(0)
        }
        if (!TextUtils.isEmpty(SHARE_URL)) {
            // With a share host set, only the scheme and path are kept around that host, so any
            // port, query or fragment of the resource address is dropped.
            val uri = Uri.parse(url)
            url = uri.scheme + "://" + SHARE_URL + uri.path
        }
        // The binding is checked only after the address is settled; with no binding nothing loads.
        if (null == mViewBinding) return
        mViewBinding.loadingView.startLoading()
        val webView = mViewBinding.webView
        initViewClient(webView)
        // Because a share-host rewrite has already dropped the old query, tenantId is then the
        // only query parameter.
        mViewBinding.webView.loadUrl(HostOverrideInterceptor.webUrl(
            Uri.parse(url).buildUpon()
                .appendQueryParameter("tenantId", XSBCoreApplication.getInstance().TENANT_ID)
                .build().toString()
        ))
    }
}
