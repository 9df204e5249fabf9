/*
 * Shows one article in a WebView taken from WebViewPool. The title is wrapped in an h2 and
 * followed by the article's HTML, and the page title goes to the toolbar. Observers are set in
 * initData before the single request, and a tap on the failed view repeats the same request with
 * the same two ids.
 */
package com.pellavia.www.company.young.media.ui

import android.text.TextUtils
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.base.apiState
import com.pellavia.comm.click
import com.pellavia.comm.utils.WebViewPool
import com.pellavia.www.company.young.media.databinding.ActPaperDetailsBinding

/**
 * A newspaper article (route /media/paperDetails: the edition under "DATA", the article under
 * "ID"): its page above it, its title and text. States: 3 loading, 0 the article, 1 failed.
 */
class PaperDetailsActivity : BaseActivity<ActPaperDetailsBinding>() {
    @JvmField
    var paperId = 0

    @JvmField
    var contentId = 0

    private val mModel by lazy { ViewModelProvider(this)[MediaViewModel::class.java] }

    private val webView by lazy { WebViewPool.acquireWebViewInternal(this) }

    override fun initView() {
        // The pooled WebView is added at runtime to fill the container, since it is not part of
        // the layout.
        binding.container.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        binding.multiStateView.getView(1)?.click { mModel.getPaperDetails(paperId, contentId) }
    }

    override fun initData() {
        mModel.paperDetailsLiveData.observeInActivity(this) {
            setToolBartTitle(it.pageTitle.orEmpty())
            // htmlEncode escapes the title, so a title such as a < b shows as text, while the
            // content is inserted as HTML. A null title or content becomes an empty string.
            webView.loadDataWithBaseURL(null, "<h2>${TextUtils.htmlEncode(it.title.orEmpty())}</h2>" + it.content.orEmpty(), "text/html", "utf-8", null)
            binding.multiStateView.viewState = 0
        }
        mModel.paperDetailsLiveData.state.observeInActivity(this) {
            // Only start and error are handled here; on success, state 0 is set by the data
            // observer above.
            apiState(it, onStart = { binding.multiStateView.viewState = 3 }, onError = { _, _ -> binding.multiStateView.viewState = 1 })
        }
        mModel.getPaperDetails(paperId, contentId)
    }

    override fun onDestroy() {
        // The WebView is detached from the container before it is destroyed.
        binding.container.removeView(webView)
        webView.destroy()
        super.onDestroy()
    }
}
