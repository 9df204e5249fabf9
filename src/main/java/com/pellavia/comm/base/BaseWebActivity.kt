/*
 * Base screen hosting a web page through AgentWebProxy, built lazily and added to the activity
 * lifecycle as an observer. Reading mWebProxy at the end of onCreate builds it after initView and
 * initData, so getWebParent and getUrl must be ready by then. Refresh reloads the current address,
 * and back first asks the proxy to go back in the page.
 */
package com.pellavia.comm.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.pellavia.comm.utils.AgentWebProxy
import com.pellavia.comm.utils.WebPage

/**
 * A screen with a WebView: after initView and initData the page's getUrl() loads into
 * getWebParent(); its title goes to setWebTitle, back goes back in the page first.
 */
abstract class BaseWebActivity<VB : ViewBinding> : BaseActivity<VB>(), WebPage {

    val mWebProxy: AgentWebProxy by lazy {
        AgentWebProxy(this, getWebParent(), onWebTitle = { setWebTitle(it) }, url = getUrl())
            .also { lifecycle.addObserver(it) }
    }

    /** What the page is (its content id and address), for the reading points. */
    open fun getTargetId(): Pair<String?, String?> = null to getUrl()

    open fun isScrolled(): Boolean = false

    open fun setWebTitle(title: String?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWebProxy
    }

    override fun onRefresh() = mWebProxy.mAgentWeb.urlLoader.reload()

    @Deprecated("the page goes back first")
    override fun onBackPressed() {
        // Closes the screen only when the proxy's back() returns false.
        if (!mWebProxy.back()) super.onBackPressed()
    }
}
