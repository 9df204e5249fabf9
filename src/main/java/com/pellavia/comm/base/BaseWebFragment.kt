package com.pellavia.comm.base

import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.viewbinding.ViewBinding
import com.pellavia.comm.skin.OnThemeListener
import com.pellavia.comm.utils.AgentWebProxy
import com.pellavia.comm.utils.WebPage

/** A page with a WebView: the page's getUrl() loads into getWebParent() when each view of it is first shown. */
abstract class BaseWebFragment<VB : ViewBinding> : BaseFragment<VB>(), WebPage, OnThemeListener {

    private var webProxy: AgentWebProxy? = null

    /** The web of the page's current view, made in that view's parent and lifecycle when first asked for. */
    val mWebProxy: AgentWebProxy
        get() = webProxy ?: AgentWebProxy(
            requireActivity() as BaseActivity<*>,
            getWebParent(),
            onPageFinished = { onPageFinished() },
            shouldOverrideUrlLoadingRequest = { view, request -> shouldOverrideUrlLoadingRequest(view, request) },
            url = getUrl()
        ).also { webProxy = it; viewLifecycleOwner.lifecycle.addObserver(it) }

    open fun onPageFinished() {}

    open fun shouldOverrideUrlLoadingRequest(view: WebView?, request: WebResourceRequest?): Boolean = false

    override fun lazyData() {
        mWebProxy
    }

    override fun onTheme() {}

    override fun onDestroyView() {
        webProxy = null
        super.onDestroyView()
    }
}
