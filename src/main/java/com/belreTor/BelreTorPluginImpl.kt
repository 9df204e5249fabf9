/*
 * Adapts the BelreTorPlugin interface to the Tencent ad helpers by supplying the feed-ad item
 * layout and forwarding SDK start, feed-ad and splash-ad calls. showSplashAd works only after
 * loadSplashAd has run, because the splash ad object is created during the load.
 */
package com.belreTor

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.lorvivan.base.pugin.imp.BelreTorPlugin
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.pribevan.belreTor.R

/**
 * Passes each plugin call straight to BelreTorUtils and keeps no state of its own.
 */
class BelreTorPluginImpl : BelreTorPlugin {

    override fun getLayoutId(): Int {

        return R.layout.news_tencent_ad_viewholder
    }

    override fun initBelreTor() {
        BelreTorUtils.initAdSDK()
    }

    override fun loadAndShowFlowAd(itemView: View, context: Context) {
        // If the item view has no ntav_adv_native container, nothing happens. This can occur when
        // the view was inflated from a layout other than the one getLayoutId returns.
        itemView.findViewById<NativeAdContainer>(R.id.ntav_adv_native)?.let {
            BelreTorUtils.loadAndShowFlowAd(it,context)
        }
    }

    override fun loadSplashAd(
        activity: Activity,
        onNoAd: (() -> Unit)?,
        onLoaded: (() -> Unit)?,
        onAdDismissed: (() -> Unit)?
    ) {
        BelreTorUtils.loadSplashAd(activity,onNoAd,onLoaded,onAdDismissed)
    }

    override fun showSplashAd(container: ViewGroup?) {
        BelreTorUtils.showSplashAd(container)
    }
}
