/*
 * Wraps an AgentWeb instance built inside a given parent view and routes its page, title and URL
 * callbacks to optional lambdas supplied by the caller. Construction lazily builds the AgentWeb
 * around a pooled WebView and the client objects declared below. The init block then attaches the
 * JS bridge and sets zoom, media, cookie and user agent options. GET requests go through a cache
 * interceptor, and every finished page reapplies dark mode. Once registered as a lifecycle
 * observer, the proxy forwards pause, resume and destroy to the WebView and relays scan results
 * from the event bus into JavaScript.
 */
package com.pellavia.comm.utils

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.jeremyliao.liveeventbus.LiveEventBus
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.pellavia.comm.R
import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.weight.RefreshWebView
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst
import com.blankj.utilcode.util.AppUtils as AppInfo
import com.pellavia.comm.AppPrefs
import com.pellavia.comm.AppUtils
import com.pellavia.comm.utils.TargetIdHolder
import com.pellavia.comm.utils.WebViewPool

class AgentWebProxy(
    val activity: BaseActivity<*>,
    val webParent: ViewGroup,
    val isProgress: Boolean = true,
    val onPageFinished: ((view: WebView?) -> Unit)? = null,
    val onPageStarted: (() -> Unit)? = null,
    val shouldOverrideUrlLoading: ((view: WebView?, url: String?) -> Boolean)? = null,
    val shouldOverrideUrlLoadingRequest: ((view: WebView?, request: WebResourceRequest?) -> Boolean)? = null,
    val onWebTitle: ((title: String?) -> Unit)? = null,
    private val IWebChromeClient: WebChromeClient? = null,
    val url: String? = null,
    private val openOtherPageWays: DefaultWebClient.OpenOtherPageWays? = null
) : LifecycleObserver {

    /**
     * Static helpers usable without a proxy instance; helper simply returns the companion itself.
     */
    companion object AgentWebHelper {
        /**
         * Name under which androidInterface is exposed to page JavaScript in the init block.
         */
        private const val KEY = "pellavia"

        val helper: AgentWebHelper get() = this

        /**
         * Does nothing unless the dark mode preference is on.
         */
        fun setWebMode(mAgentWeb: AgentWeb) {
            if (AppPrefs.getDarkMode()) {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                        // The strategy is set only where the device WebView supports it, while
                        // force dark is switched on whenever FORCE_DARK alone is supported.
                        WebSettingsCompat.setForceDarkStrategy(
                            mAgentWeb.agentWebSettings.webSettings,
                            WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY
                        )
                    }
                    WebSettingsCompat.setForceDark(
                        mAgentWeb.agentWebSettings.webSettings,
                        WebSettingsCompat.FORCE_DARK_ON
                    )
                }
                // Runs whenever the preference is on, even without FORCE_DARK support, so pages
                // that read data-color-mode can switch themselves.
                mAgentWeb.jsAccessEntrace.callJs("document.documentElement.setAttribute('data-color-mode', 'dark');")
            }
        }

        /**
         * Yields the package name and version name wrapped in spaces, for example "
         * jxnewsapp(com.x 1.2) ".
         */
        fun getAppUserAgent(): String = "${String.format(
            " jxnewsapp(%s %s) ",
            AppInfo.getAppPackageName(),
            AppInfo.getAppVersionName()
        )}"

        /**
         * 获取内容Id
         * @param url String
         * @return String
         */
        fun getContentId(url: String): String {
            // URLs without this literal text skip parsing and return "".
            if (url.contains("jxcontentid")) {
                try {
                    if (url.contains("?")) {
                        // Only the text between the first and second "?" is read as the query.
                        val urlParts = url.split("?").toTypedArray()
                        if (urlParts.size > 1) {
                            val query = urlParts[1]
                            if (query.contains("=")) {
                                val params = query.split("&").toTypedArray()
                                for (item in params) {
                                    // Pairs without "=" are skipped, and only the part before a
                                    // second "=" is kept, so "jxcontentid=a=b" yields "a".
                                    val keyValue = item.split("=").toTypedArray()
                                    if (keyValue.size > 1) {
                                        val key = keyValue[0]
                                        val value = keyValue[1]
                                        if (TextUtils.equals(key, "jxcontentid")) {
                                            // The first matching pair wins, so
                                            // "h?x=1&jxcontentid=42" returns "42".
                                            return value
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return ""
        }
    }

    /**
     * Built on first access, which happens in init; the builder reads the webChromeClient and
     * webViewClient getters, so those fields must stay declared above the init block.
     */
    val mAgentWeb: AgentWeb by lazy {
        AgentWeb
            .with(activity)
            .setAgentWebParent(
                webParent,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            .run {
                // The chain continues with whichever builder the indicator call returns.
                if (isProgress) {
                    useDefaultIndicator()
                } else {
                    closeIndicator()
                }
            }
            .setWebChromeClient(IWebChromeClient ?: webChromeClient)
            .setWebViewClient(webViewClient)
            .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .apply {
                // The WebView comes from the pool instead of being created by AgentWeb;
                // onWebDestroy asks the pool to prepare another.
                val webView = WebViewPool.acquireWebViewInternal(activity)
                webView.addJavascriptInterface(this@AgentWebProxy, "")
                setWebView(webView)
            }
            .setOpenOtherPageWays(openOtherPageWays ?: DefaultWebClient.OpenOtherPageWays.ASK)
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(url)
    }

    /**
     * Assigned in init, once mAgentWeb exists.
     */
    val androidInterface: AndroidInterface

    /**
     * The getter creates the default client on first read and stores it, so later reads return the
     * same object.
     */
    private var webChromeClient: WebChromeClient? = null
        get() = field ?: object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                onWebTitle?.invoke(title)
            }
        }.also {
            field = it
        }

    private var webViewClient: WebViewClient? = null
        get() = field ?: object : WebViewClient() {
            // Order matters: caller callback, then title, then dark mode, which must be reapplied
            // because each load replaces the document carrying the attribute.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                onPageFinished?.invoke(view)
                onWebTitle?.invoke(view?.title)
                setWebMode(mAgentWeb)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                onPageStarted?.invoke()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Only an explicit true from the caller claims the URL; null or false falls
                // through to AgentWeb's default handling.
                if (shouldOverrideUrlLoading?.invoke(view, url) == true) {
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                url: String?
            ): WebResourceResponse? {
                // The string-URL overload sends every URL to the cache interceptor without
                // checking the method.
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                if (shouldOverrideUrlLoadingRequest?.invoke(view, request) == true) {
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                // Only GET requests are offered to the cache interceptor; other methods take the
                // default path.
                return if (request?.method != "GET") {
                    super.shouldInterceptRequest(view, request)
                } else {
                    WebViewCacheInterceptorInst.getInstance().interceptRequest(request)
                }
            }
        }.also {
            field = it
        }

    /**
     * Runs after the field initializers above, so touching mAgentWeb here builds it with both
     * clients available.
     */
    init {
        androidInterface = AndroidInterface(
            mAgentWeb.urlLoader,
            mAgentWeb.jsAccessEntrace,
            activity
        ) { back() }
        mAgentWeb.jsInterfaceHolder.addJavaObject(KEY, androidInterface)
        mAgentWeb.agentWebSettings.webSettings.mediaPlaybackRequiresUserGesture =
            false/*任意播放 声音多媒体的播放不需要用户手势 */
        // Enables third-party cookies for this specific WebView.
        CookieManager.getInstance().setAcceptThirdPartyCookies(mAgentWeb.webCreator.webView, true)
        //自适应屏幕
        mAgentWeb.agentWebSettings.webSettings.useWideViewPort = true
        //启用支持缩放
        mAgentWeb.agentWebSettings.webSettings.setSupportZoom(true)
        //启用地理定位
        mAgentWeb.agentWebSettings.webSettings.setGeolocationEnabled(true)
        //设置支持图片缩放
        mAgentWeb.agentWebSettings.webSettings.builtInZoomControls = true
        //设置控制缩放去掉缩放按钮
        mAgentWeb.agentWebSettings.webSettings.displayZoomControls = false
        //缩放至屏幕大小
        mAgentWeb.agentWebSettings.webSettings.loadWithOverviewMode = true
        // Appends fixed markers and the app segment to the existing user agent; the app segment
        // already carries its own surrounding spaces.
        mAgentWeb.agentWebSettings.webSettings.userAgentString =
            "${mAgentWeb.agentWebSettings.webSettings.userAgentString} AgentWeb/5.0.0  UCBrowser/11.6.4.950${" ${getAppUserAgent()}"}"
        // Remote WebView debugging is enabled for debug builds only.
        if (AppInfo.isAppDebug()) { // 开启调试模式
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // On devices where AppUtils.isRK() is true, the WebView's layer type is set to none.
        if (AppUtils.isRK()) {
            mAgentWeb.webCreator.webView.setLayerType(View.LAYER_TYPE_NONE, null)
        }
        setScrollEndListener()
    }

    private fun setScrollEndListener() {
        if (mAgentWeb.webCreator.webView is RefreshWebView) {
            (mAgentWeb.webCreator.webView as RefreshWebView).setOnScrollEndListener {
                if (activity is TargetIdHolder) {
                    IntegralProxy.getInstance().onGo((activity).targetId.first as String, 2)
                }
            }
        }
    }

    /**
     * True when AgentWeb consumed the back action, for example by going back in page history.
     */
    fun back(): Boolean {
        return mAgentWeb.back()
    }

    /**
     * False whenever the WebView is not a RefreshWebView.
     */
    fun isScrolled(): Boolean {
        return (mAgentWeb.webCreator.webView is RefreshWebView
                && (mAgentWeb.webCreator.webView as RefreshWebView).isScrolled)
    }

    /**
     * The hosting activity forwards its key events here; true means AgentWeb consumed the event.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return mAgentWeb.handleKeyEvent(keyCode, event)
    }

    /**
     * Takes effect only once the proxy is added as an observer; a late observer still receives
     * ON_CREATE because the lifecycle replays earlier events.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onWebCreate() {
        // JsCode与Java 交互事件通信
        LiveEventBus
            .get("SCAN_RESULT", JsResult::class.java)
            .observe(activity) {
                // Each JsResult posted under SCAN_RESULT is passed into the page, and the
                // subscription ends with the activity's lifecycle.
                androidInterface.callJs(it)
            }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onWebDestroy() {
        // The WebView is destroyed first, and only then does the pool prepare a replacement for
        // later proxies.
        mAgentWeb.webLifeCycle.onDestroy()
        WebViewPool.prepareWebView()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onWebPause() {
        mAgentWeb.webLifeCycle.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onWebResume() {
        mAgentWeb.webLifeCycle.onResume()
    }
}
