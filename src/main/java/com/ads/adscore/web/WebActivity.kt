/*
 * Opens an ad's target in one of two ways: it hands a deep link or APK URL to another app, or it
 * shows the URL in an in-app WebView screen. jump makes the first choice. An empty deep link opens
 * this activity, a URL containing .apk is viewed externally, and otherwise the deep link is tried
 * with this activity as the fallback. onCreate makes the same choice again from the intent extras.
 * It calls deLinkJump, which finishes the activity, or urlJump, which wires the views and WebView
 * clients and loads the page. The back key, the back button and the lifecycle callbacks are passed
 * on to the WebView, and onDestroy detaches and destroys it.
 */
package com.ads.adscore.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.ads.adscore.R
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClientProxy
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient
import kotlin.jvm.JvmStatic

@NBSInstrumented
internal class WebActivity : AppCompatActivity() {
    private var webView: WebView? = null
    private var rootLayout: ConstraintLayout? = null
    /**
     * The first page loaded. Back navigation inside the WebView stops once the page is at this URL
     * again.
     */
    private var webUrl: String? = null
    private var dpLink: String? = null
    private var backView: ImageView? = null
    private var titleView: TextView? = null
    private var closeView: ImageView? = null

    companion object {
        private const val ARG_URL = "arg_url"
        private const val ARG_DP_LINK = "arg_deeplink"
        @JvmStatic
        fun jump(context: Context, webUrl: String, deeplink: String?) {
            // With a null or empty deep link the in-app page always opens, and the empty extra is
            // still passed along.
            if (deeplink.isNullOrEmpty()) {
                context.startActivity(
                    Intent(
                        context,
                        WebActivity::class.java
                    ).putExtra(ARG_URL, webUrl)
                        .putExtra(ARG_DP_LINK, deeplink)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } else if (webUrl.contains(".apk")) {
                // Reached only when a deep link exists. If the URL contains .apk anywhere, the URL
                // is opened externally and the deep link is ignored. For example, a download URL
                // ending in .apk goes to ACTION_VIEW.
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(webUrl)
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(
                        intent
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // If no app can handle the deep link, startActivity throws and the web page is
                // opened in this activity instead.
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(deeplink)
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(
                        intent
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    try {
                        context.startActivity(
                            Intent(
                                context,
                                WebActivity::class.java
                            ).putExtra(ARG_URL, webUrl)
                                .putExtra(ARG_DP_LINK, deeplink)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }
            }
        }

    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // The enter animation is set before super.onCreate so that it applies to this screen's
        // entrance.
        overridePendingTransition(R.animator.bottom_in, R.animator.bottom_silent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)

        // The deep link has priority. If opening it throws, the URL is loaded in this activity
        // instead.
        dpLink = intent?.getStringExtra(ARG_DP_LINK)
        webUrl = intent?.getStringExtra(ARG_URL)
        if (dpLink.isNullOrEmpty()) {
            try {
                urlJump(webUrl)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                deLinkJump(dpLink)
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    urlJump(webUrl)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * finish runs only after startActivity returns. A deep link that fails therefore leaves the
     * activity open for onCreate's fallback to urlJump.
     */
    private fun deLinkJump(dpLink: String?) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(dpLink)
        )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        this.startActivity(
            intent
        )
        finish()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun urlJump(webUrl: String?) {
        // Views are looked up here and not in onCreate. On the deep link path they stay null, and
        // the click and lifecycle code skips them.
        rootLayout = findViewById(R.id.web_layout)
        webView = findViewById(R.id.web_view)
        backView = findViewById(R.id.iv_back)
        titleView = findViewById(R.id.tv_title)
        closeView = findViewById(R.id.iv_close)
        val processView: ProgressBar = findViewById(R.id.progress)
        // The close icon always leaves the screen, whatever the page history holds.
        closeView?.run {
            setOnClickListener {
                onBackPressed()
            }
        }

        backView?.run {
            setOnClickListener {
                val webView = webView
                if (webView == null) {
                    onBackPressed()
                } else {
                    // Goes back through the page history but never past the starting URL. Once the
                    // WebView shows webUrl again, the screen closes even if older history remains.
                    if (webView.canGoBack() && webView.url != webUrl) {
                        webView?.goBack()
                    } else {
                        onBackPressed()
                    }
                }
            }
        }

        // A null URL leaves the layout visible with no clients attached and no page loaded.
        if (webUrl != null) {
            webView?.run {
                // Lets HTTPS pages load HTTP subresources.
                settings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                settings?.domStorageEnabled = true
                settings?.javaScriptCanOpenWindowsAutomatically = true
                settings?.loadWithOverviewMode = true
                settings?.blockNetworkImage = false
                settings?.useWideViewPort = true
                settings?.javaScriptEnabled = true

                // The client is set through the instrumentation helper so page loads are tracked.
                // The progress bar is visible from page start until page finish.
                NBSWebLoadInstrument.setWebViewClient(this, object : NBSWebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        processView.visibility = View.GONE
                    }

                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        processView.visibility = View.VISIBLE
                    }

                    override fun onReceivedSslError(
                        view: WebView?,
                        handler: SslErrorHandler?,
                        error: SslError?
                    ) {
                        // Every SSL error cancels the load, so a page with a certificate error is
                        // not shown.
                        Log.e("TAG", "onReceivedSslError: $error")
                        try {
                            handler?.cancel()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun shouldOverrideUrlLoading(
                        webView: WebView?,
                        url: String?
                    ): Boolean {
                        // http and https URLs stay in the WebView. Any other scheme, such as a
                        // store or app scheme, is sent to an external ACTION_VIEW. That URL is
                        // always consumed with true, even if no app handles it.
                        if (url != null) {
                            if (url.startsWith("http:") || url.startsWith(
                                    "https:"
                                )
                            ) {
                                return super.shouldOverrideUrlLoading(webView, url)
                            }
                            try {
                                val intent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(url)
                                )
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                this@WebActivity.startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            return true
                        }
                        // A null URL gets the default handling.
                        return super.shouldOverrideUrlLoading(webView, url as String?)
                    }
                })
            }
            webView?.webChromeClient = object : NBSWebChromeClientProxy() {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    // A null title clears the header text instead of leaving the old title.
                    titleView?.text = title ?: ""
                }
            }
            webView?.loadUrl(webUrl)
        }


    }

    /**
     * The WebView is removed from its parent before destroy(). Any exception here is printed so
     * that teardown does not crash.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            rootLayout?.run {
                removeView(webView)
            }
            webView?.run {
                destroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The back key works like the back button: it goes back in history unless the page is at the
     * first URL. Otherwise the default handling closes the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        webView?.let {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (it.canGoBack() && it.url != webUrl) {
                    it.goBack()
                    return true
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Pauses the WebView's page processing along with the activity; it stays null on the deep link
     * path.
     */
    override fun onPause() {
        super.onPause()
        webView?.let {
            it.onPause()

        }
    }

    override fun onRestart() {
        // Instrumentation begin and end calls wrap super so the restart is timed.
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // Resumes the page paused in onPause.
        webView?.let {
            it.onResume()

        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // Start timing wraps super.onStart in the same way as resume.
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()

        NBSAppInstrumentation.activityStartEndIns()
    }
    override fun onStop() {
        // Stop is recorded before super.onStop runs.
        NBSAppInstrumentation.activityStop(this)
        super.onStop()

    }

}
