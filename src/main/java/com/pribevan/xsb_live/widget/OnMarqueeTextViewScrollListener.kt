/*
 * Callback through which a LiveHeaderMarqueeTextView reports changes in its scroll state.
 */
package com.pribevan.xsb_live.widget

/**
 * The live header's scrolling title: state 0 started scrolling, 2 stopped.
 */
interface OnMarqueeTextViewScrollListener {
    fun onScrolling(view: LiveHeaderMarqueeTextView, state: Int)
}
