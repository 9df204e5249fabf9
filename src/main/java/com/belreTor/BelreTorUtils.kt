/*
 * Wraps the Tencent GDT ad SDK. initAdSDK starts the SDK with the app id from resources, and
 * loadAndShowFlowAd fetches one native express ad and places it into a given container. The splash
 * pair first fetches a full-screen ad and then shows it. Between those two calls the ad is held in
 * the shared splashAd field, so each load replaces the previous ad and a show must follow a load.
 * For splash ads, caller callbacks are invoked only for the no-ad, loaded and dismissed events;
 * all other SDK events are ignored.
 */
package com.belreTor

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.qq.e.ads.cfg.MultiProcessFlag
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.constants.LoadAdParams
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.util.AdError
import com.pribevan.belreTor.R
import com.pribevan.utils.LogUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication

object BelreTorUtils {

    internal const val TAG = "BelreTorUtils"


    /**
     * Assigned by every loadSplashAd call. Reading it in showSplashAd before any load throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var splashAd:SplashAD


    fun initAdSDK(){
        // Set before initWithoutStart, so the SDK is configured for single-process mode.
        MultiProcessFlag.setMultiProcess(false)
        GDTAdSdk.initWithoutStart(XSBCoreApplication.getInstance().applicationContext, XSBCoreApplication.getInstance().getString(R.string.tencent_ad_appid))
        // Start failures are only logged, so initAdSDK returns normally whether or not the SDK
        // started.
        GDTAdSdk.start(object:GDTAdSdk.OnStartListener{
            override fun onStartFailed(e: java.lang.Exception?) {
                LogUtils.error(e?.message)
            }

            override fun onStartSuccess() {
            }

        })
    }


    /**
     * 加载视频流广告
     */
    fun loadAndShowFlowAd(container: NativeAdContainer,context: Context){
        // 广告宽度=屏幕宽，高度自适应
        val videoWidth = ViewGroup.LayoutParams.MATCH_PARENT
        val videoHeight = ViewGroup.LayoutParams.WRAP_CONTENT

        // 设置视频广告的参数
        val nativeExpressAD = NativeExpressAD(context, ADSize(videoWidth, videoHeight), "YOUR_NATIVE_POS_ID", object : NativeExpressAD.NativeExpressADListener {
            override fun onNoAD(error: AdError?) {
            }

            /**
             * 拉取成功， 会将广告View放在集合list里面，只展示第一个
             */
            override fun onADLoaded(list: MutableList<NativeExpressADView>?) {
                // A null or empty list leaves whatever the container already shows untouched.
                if (list == null || list.size == 0) return
                // Cleared first, so a reused feed item never ends up holding two ad views at once.
                container.removeAllViews()
                val nativeAdView = list[0]
                container.addView(nativeAdView)
                nativeAdView.render()//调用render方法后sdk才会开始展示广告
            }

            override fun onRenderFail(adView: NativeExpressADView?) {
            }

            override fun onRenderSuccess(adView: NativeExpressADView?) {
            }

            /**
             * 广告曝光
             */
            override fun onADExposure(adView: NativeExpressADView?) {
            }

            override fun onADClicked(adView: NativeExpressADView?) {
            }

            override fun onADClosed(adView: NativeExpressADView?) {
            }

            override fun onADLeftApplication(adView: NativeExpressADView?) {
            }


        })
        nativeExpressAD.setVideoOption(
                VideoOption.Builder()
                        .setAutoPlayMuted(true) // 自动播放时为静音
                        .setAutoPlayPolicy(1)
                        .build())

        /**
         * 用于设置视频最小时长
         */
        nativeExpressAD.setMinVideoDuration(5000)
        // Together with the minimum above, this limits accepted videos to lengths between 5000 and
        // 20000 in the SDK's duration unit.
        nativeExpressAD.setMaxVideoDuration(20000)
        // Extra developer key-value pairs, sent with the load request through LoadAdParams.
        val devExtra = HashMap<String,String>()
        devExtra["custom_key"] = "test_value"
        devExtra["staIn"] = "com.qq.e.demo"
        devExtra["thrmei"] = "aaaa_bbbb_cccc_dddd"
        val loadAdParams = LoadAdParams()
        loadAdParams.devExtra = devExtra

        // The load is asynchronous, so the container is filled later, in onADLoaded, and only on
        // success.
        nativeExpressAD.loadAD(1,loadAdParams)
    }


    /**
     * 加载开屏广告
     */
    fun loadSplashAd(activity: Activity,
                     onNoAd : (() -> Unit)? = null,
                     onLoaded: (() -> Unit)? = null,
                     onAdDismissed: (() -> Unit)? = null){
        // Forwards SDK splash events to the optional caller lambdas; a null lambda is skipped
        // through the safe call.
        val splashADListener = object :SplashADListener{
            override fun onADDismissed() {
                onAdDismissed?.invoke()
            }

            override fun onADLoaded(expireTimestamp: Long) {
                onLoaded?.invoke()

            }

            override fun onADTick(millisUntilFinished: Long) {
            }

            override fun onNoAD(error: AdError?) {
                onNoAd?.invoke()
            }

            override fun onADExposure() {
            }

            override fun onADPresent() {
            }

            override fun onADClicked() {
            }

        }


        if (!TextUtils.isEmpty("")) {
            splashAd = SplashAD(activity, "YOUR_SPLASH_POS_ID", splashADListener, 0);
            splashAd.ecpm
        } else {
            // Builds a new SplashAD bound to this activity and overwrites splashAd, dropping any
            // earlier ad that was never shown.
            splashAd = SplashAD(activity, "YOUR_SPLASH_POS_ID", splashADListener, 0);
        }
        val devExtra = HashMap<String,String>()
        devExtra["custom_key"] = "splash"
        devExtra["staIn"] = "com.qq.e.demo"
        devExtra["thrmei"] = "aaaa_bbbb_cccc_dddd"
        val loadAdParams = LoadAdParams().apply {
            this.devExtra = devExtra
        }
        // The params are attached before the fetch so that they travel with this request.
        splashAd.loadAdParams = loadAdParams
        // This only fetches. Nothing is displayed until showSplashAd passes a container, usually
        // after onLoaded has signalled success.
        splashAd.fetchFullScreenAdOnly()


    }


    /**
     * 展示开屏广告
     */
    fun showSplashAd(container: ViewGroup?){
        // The container, even when null, is handed to the SDK as given.
        splashAd.showFullScreenAd(container)
    }


}
