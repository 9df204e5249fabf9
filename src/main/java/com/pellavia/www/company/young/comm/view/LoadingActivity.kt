/*
 * Runs the startup screen and decides where the user goes next. Push payloads or a "URL" extra
 * send the user straight to the main screen with the target page opened on top. Otherwise a
 * first-launch privacy dialog may gate the flow, and then StartUpWorker supplies a StartUpEntity
 * that setData shows as a video or a timed image. When there is no entity, or the image or video
 * ends, loadBelreTor tries a splash ad and then startMain. The flags isBack, isClickShare and
 * belreTorInitSuccess are shared by these steps and decide whether the screen advances by itself.
 */
package com.pellavia.www.company.young.comm.view

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

import com.afollestad.materialdialogs.MaterialDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pellavia.comm.lifecycleCountdown
import com.pellavia.comm.loadURI
import com.pellavia.comm.setOnDnClickListener
import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.entity.StartUpEntity
import com.pellavia.comm.skin.SkinHelper
import com.pellavia.comm.utils.PushEntity
import com.pellavia.comm.utils.ShareEntity
import com.pellavia.comm.utils.ShareProxy
import com.pellavia.comm.utils.VideoProxy
import com.pellavia.comm.weight.showFirst
import com.pellavia.comm.works.InitWorker
import com.pellavia.comm.works.StartUpWorker
import com.pellavia.comm.works.UrlWorker
import com.pellavia.www.company.jxkjxy.comm.view.NewsWithoutPermissionActivity
import com.pellavia.www.company.young.R
import com.pellavia.www.company.young.databinding.ActStartUpBinding
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.therouter.TheRouter
import com.umeng.umlink.MobclickLink
import com.umeng.umlink.UMLinkListener

import java.io.IOException

import com.pellavia.comm.AppPrefs
import com.pellavia.comm.Logger
import com.pellavia.comm.utils.PushHelper
import com.pellavia.comm.utils.PushNavigator
import com.pellavia.comm.utils.SplashAdManager
import com.pellavia.comm.dp2px
import com.pellavia.comm.isHttp
import com.pellavia.comm.isNotNull
import com.pellavia.comm.isNullorEmpty
import com.pellavia.comm.runOnUiThreadDelayed

class LoadingActivity : BaseActivity<ActStartUpBinding>(), UMLinkListener {

    override fun shareEnabled(): Boolean {
        return true
    }

    override fun immersionBarEnabled(): Boolean {
        return false
    }

    override fun immersionBarKeyboardEnable(): Boolean {
        return false
    }

    private val mShareProxy by lazy {
        ShareProxy(this)
    }

    /**
     * Set from outside this class. When true, the screen stays put: no countdown, no automatic ad
     * fallback from the failure or zero-second paths, no fade-in, and ad clicks do not restart the
     * main screen.
     */
    @JvmField
    var isBack = false

    /**
     * Set once the share button is tapped, so that when the countdown ends the screen stays
     * instead of moving on to the ad.
     */
    private var isClickShare = false

    /**
     * Updated from the "tencent_ad" bus event and read only by loadBelreTor. Until a true value
     * arrives, the ad step is skipped and the main screen opens directly.
     */
    private var belreTorInitSuccess = false

    override fun initView() {
        SkinHelper.syncTheme()
        // Extras parsed by PushHelper take priority. The parcelable "DATA" extra is only the
        // fallback.
        val data = PushHelper.getPushExtras(this, intent) ?: intent.getParcelableExtra<PushEntity>("DATA")
        Logger.d("推送", data?.toString())
        if (data != null) {
            // The main screen is started before routing, so the routed page sits above it and this
            // activity is already finishing.
            startMain()
            PushNavigator.start(data)
        }

        val url = intent.getStringExtra("URL")
        if (url != null) {
            startMain()
            TheRouter.build(url)
                    .withBoolean("DATA", true)
                    .navigation()
        }
        binding.skipLl.setOnDnClickListener {
            startMain()
        }
        binding.joinTv.setOnDnClickListener {
            // Unlike skip, this only closes this screen and does not start MainActivity, so the
            // user returns to whatever is beneath it.
            finish()
        }
        if (isBack) {
            binding.screenIv.visibility = View.VISIBLE
            binding.joinTv.visibility = View.VISIBLE
            // With the join button showing, the share button is moved in by 24 dp of right margin.
            binding.shareTv.updateLayoutParams<ConstraintLayout.LayoutParams> {
                rightMargin = dp2px(24f)
            }
        }
    }

    /**
     * On first launch the privacy dialog must be agreed to before onJoin runs. Agreeing clears
     * isFirstJoin and starts InitWorker. On later launches onJoin runs at once, and a null onJoin
     * is simply ignored.
     */
    private fun onFirstJoin(onJoin: (() -> Unit)? = null) {
        if (AppPrefs.isFirstJoin) {
            UrlWorker.liveData(this, this, {
                val config = AppPrefs.config
                MaterialDialog(this).show {
                    // A null privacyPolicyText throws here, because of the !! operator.
                    showFirst(config.privacyPolicyText!!,
                            openPrivacy = {
                                TheRouter.build(config.privacyPolicy)
                                        .withBoolean("BOOLEAN", false)
                                        .navigation()
                            },
                            openUser = {
                                TheRouter.build(config.userAgreement)
                                        .withBoolean("BOOLEAN", false)
                                        .navigation()
                            },
                            {
                                // This unnamed third callback leaves the startup flow entirely: it
                                // opens NewsWithoutPermissionActivity, and onJoin is never
                                // invoked.
                                startActivity(NewsWithoutPermissionActivity::class.java)
                                finish()
                            },
                            onAgree = {
                                AppPrefs.isFirstJoin = false
                                InitWorker.startInitWork()
                                onJoin?.invoke()
                            })
                }
            }, {
                // This second worker callback skips the dialog and continues straight to onJoin.
                onJoin?.invoke()
            })
        } else onJoin?.invoke()
    }


    override fun initData() {
        onFirstJoin {
            // After a 200 ms delay, a VIEW intent with data is handed to MobclickLink. The results
            // come back through onError, onInstall and onLink, because this activity is passed as
            // the listener.
            this@LoadingActivity.runOnUiThreadDelayed(200L) {
                if (intent.action == Intent.ACTION_VIEW && intent.data.isNotNull()) {
                    MobclickLink.handleUMLinkURI(this@LoadingActivity, intent.data, this@LoadingActivity)
                }
            }
        }
        loadOldAd()
        // The observer is bound to this activity's lifecycle, and each event overwrites the flag
        // with the latest value.
        LiveEventBus.get("tencent_ad", Boolean::class.java).observe(this, {
            belreTorInitSuccess = it
        })
    }

    private fun loadOldAd() {
        onFirstJoin {
            // If an entity arrives it is shown. If not, the message is logged and, unless isBack
            // is set, the flow drops to the ad step.
            StartUpWorker.liveData(this, this, {
                setData(it)
            }, {
                Logger.d(it)
                //跳转广点通
                if (!isBack) {
                    loadBelreTor()
                }
            })
        }
    }

    private fun loadBelreTor() {
        if (!belreTorInitSuccess) {
            startMain()
            return
        }
        // Every outcome that ends the ad leads to startMain: a dismiss or a no-ad error both
        // advance. A loaded ad is drawn into laAdFl.
        SplashAdManager.getInstance().loadSplashAd(this, listener = object : SplashADListener {
            override fun onADDismissed() {
                startMain()
            }

            override fun onNoAD(adError: AdError?) {
                startMain()
            }

            override fun onADPresent() {
            }

            override fun onADClicked() {
            }

            override fun onADTick(millisUntilFinished: Long) {
            }

            override fun onADExposure() {
            }

            override fun onADLoaded(expireTimestamp: Long) {
                SplashAdManager.getInstance().showSplashAd(binding.laAdFl)
            }

        })
    }


    private fun startMain() {
        startActivity(MainActivity::class.java)
        finish()
    }


    /**
     * Ends in one of two ways. If share was tapped, the skip text is widened to full width and the
     * screen waits for a manual skip; otherwise it moves on to the ad step.
     */
    private fun startTimer(seconds: Int) {
        if (isBack) {
            return
        }
        // The countdown runs seconds + 1 steps of 1 and each tick shows the received value minus
        // one. For seconds = 3, a tick value of 4 is shown as 3.
        lifecycleCountdown(
            this, seconds + 1, 1L, onStart = {
                //开始计时
                binding.skipLl.visibility = View.VISIBLE
            }, onTick = { second ->
                //计时中
                binding.countdownTv.text = getString(R.string.second, second - 1)
            }, onEnd = {
                //计时结束
                if (isClickShare) {
                    binding.skipTv.updateLayoutParams<LinearLayout.LayoutParams> {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                } else loadBelreTor()
            }
        )
    }

    private fun setData(entity: StartUpEntity) {
        // Only tagId 1 shows the advertising tag. Any other value, including null, hides it.
        when (entity.tagId) {
            1 -> {
                binding.advTv.visibility = View.VISIBLE
            }
            else -> {
                binding.advTv.visibility = View.GONE
            }
        }

        if (!TextUtils.isEmpty(entity.adWord)) {
            binding.bottomTv.visibility = View.VISIBLE
            binding.bottomTv.text = entity.adWord
        }

        // Sharing uses an empty ShareEntity with only the entity's shareImage. The share button is
        // made visible only when shareImage is non-empty.
        binding.shareTv.setOnDnClickListener {
            mShareProxy.showShareDialog(ShareEntity(), imageUrl = entity.shareImage)
            isClickShare = true
        }
        when (entity.showtype) {
            // Video splashes get no countdown. Skip is shown immediately, and ending playback
            // calls loadBelreTor whatever isBack is.
            2 -> {//视频类型
                binding.videoPlayer.setUp(entity.video, true, "")
                binding.videoPlayer.startPlayLogic()
                binding.videoPlayer.visibility = View.VISIBLE
                binding.skipTv.updateLayoutParams<LinearLayout.LayoutParams> {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                binding.skipLl.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(entity.shareImage)) {
                    binding.shareTv.visibility = View.VISIBLE
                }
                binding.videoPlayer.apply {
                    setOnVideoClick {
                        click(entity)
                    }
                    // The still image is hidden once the video is prepared, so the cover shown for
                    // isBack gives way to playback.
                    setOnVideoPrepared { binding.screenIv.visibility = View.GONE }
                    setOnVideoAutoCompletion {
                        loadBelreTor()
                        false
                    }
                }
                // Only an explicit false shows the bottom image, while null is treated like true.
                // The 800 ms fade-in runs only when isBack is false.
                if (entity.isfull == false) {//true： 全屏，false： 非全屏
                    binding.bottomIv.visibility = View.VISIBLE
                    if (!isBack) {
                        binding.bottomIv.alpha = 0f
                        binding.bottomIv.animate().alpha(1f).setDuration(800).setListener(null)
                    }
                }
            }
            else -> {
                // A null showSecond throws here. A positive value shows the image with a countdown
                // of that many seconds, while zero or a negative value skips straight to the ad
                // step.
                val time = entity.showSecond!!
                if (time > 0) {
                    if (entity.isfull == false) {//true： 全屏，false： 非全屏
                        binding.bottomIv.visibility = View.VISIBLE
                        if (!isBack) {
                            binding.bottomIv.alpha = 0f
                            binding.bottomIv.animate().alpha(1f).setDuration(800).setListener(null)
                        }
                    }
                    binding.screenIv.visibility = View.VISIBLE
                    binding.screenIv.setOnDnClickListener { click(entity) }
                    binding.screenIv.loadURI(entity.thumbUrl.orEmpty())
                    //显示分享
                    if (!TextUtils.isEmpty(entity.shareImage)) {
                        binding.shareTv.visibility = View.VISIBLE
                    }
                    startTimer(entity.showSecond!!)
                } else {//播放0秒 => 跳过广告
                    if (!isBack)
                        loadBelreTor()
                }
            }
        }
    }

    /**
     * Types 1, 2 and 3 route by relatedId to the news detail, special page and atlas routes. A
     * missing relatedId throws IOException, which is not caught here. Any other type uses link,
     * and an empty link makes the click do nothing.
     */
    private fun click(entity: StartUpEntity) {
        val nav = when (entity.type) {
            1 -> {//type 类型（1新闻, 2专题，3图集）
                TheRouter.build("/news/newsDetails")
                        .withInt("ID", entity.relatedId ?: throw IOException())
            }
            2 -> {
                TheRouter.build("/news/specialPage")
                        .withInt("ID", entity.relatedId ?: throw IOException())
            }
            3 -> {
                TheRouter.build("/news/atlas")
                        .withInt("ID", entity.relatedId ?: throw IOException())
            }
            else -> {
                if (!entity.link.isNullorEmpty()) {
                    TheRouter.build(entity.link)
                } else null
            }
        }
        nav?.let {
            // When isBack is set, the main screen is not started again, and the target opens above
            // this screen.
            if (!isBack) {
                startMain()
            }
            it.navigation()
        }
    }

    override fun onError(error: String?) {
        Logger.eTag("DeepLink", error)
    }

    override fun onInstall(installs: HashMap<String, String>?, uri: Uri?) {
        Logger.eTag("DeepLink", "onInstall", uri, installs)
    }

    override fun onLink(path: String?, querys: HashMap<String, String>?) {
        Logger.eTag("DeepLink", "onLink", path, querys)

        // Both values stay null when querys is null or the key is absent. A non-empty auth is
        // saved to AppPrefs.authCode before any routing.
        val auth = if (querys?.containsKey("auth") == true) {
            querys["auth"]
        } else null

        val contentId = if (querys?.containsKey("contentid") == true) {
            querys["contentid"]
        } else null

        if (!auth.isNullorEmpty()) {
            AppPrefs.authCode = auth!!
        }
        when {
            // Used only for router paths, http links or paths starting with "login//:". Every
            // query pair is copied into the bundle as a string. For example, path "/news/x" with
            // {id=5} gives a bundle where "id" is "5".
            !path.isNullorEmpty() && (TheRouter.isRouterPath(path) || path.isHttp() || path?.startsWith("login//:") == true) -> {
                startMain()
                TheRouter.build(path)
                        .fillParams { bundle ->
                            querys?.forEach {
                                bundle.putString(it.key, it.value)
                            }
                        }
                        .navigation()
            }
            // Used only when no usable path exists. contentid "42" opens news detail 42, while a
            // non-numeric value makes toInt throw. With neither a path nor a contentid, nothing is
            // navigated.
            !contentId.isNullorEmpty() -> {
                startMain()
                TheRouter.build("/news/newsDetails")
                        .withInt("ID", contentId!!.toInt())
                        .navigation()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with setShowDefault in onStop, so the full-screen video setting applies only
        // while this screen is visible.
        VideoProxy.setShowFull()
    }

    override fun onStop() {
        super.onStop()
        VideoProxy.setShowDefault()
    }

    override fun onDestroy() {
        // Videos are released before super.onDestroy, while the player views still exist.
        VideoProxy.releaseAllVideos()
        super.onDestroy()
    }


}
