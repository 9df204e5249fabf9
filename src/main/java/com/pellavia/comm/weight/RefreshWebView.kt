/*
 * Every scroll change of the page goes to two listeners: one is told whether the page is at its
 * top, the other when the view's bottom reaches the page's end.
 */
package com.pellavia.comm.weight

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView that tells a pull-to-refresh parent when the page is at its top (refresh allowed),
 * and reports once when the reader scrolls to the page's end.
 */
class RefreshWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    private var refreshStateListener: ((Boolean) -> Unit)? = null
    private var scrollEndListener: (() -> Unit)? = null

    /** Whether the reader has scrolled the page at all. */
    var isScrolled = false
        private set

    fun setRefreshStateListener(listener: (Boolean) -> Unit) {
        refreshStateListener = listener
    }

    fun setOnScrollEndListener(listener: () -> Unit) {
        scrollEndListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (t > 0) isScrolled = true
        refreshStateListener?.invoke(t == 0)
        // contentHeight is in CSS pixels, and scale turns it into view pixels. Content of 1000 at
        // scale 2 gives 2000, so t 1200 with height 800 matches. Because of t > 0, a page shorter
        // than the view never reports an end.
        if (t > 0 && t + height >= (contentHeight * scale).toInt()) scrollEndListener?.invoke()
    }
}
