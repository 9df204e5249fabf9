/*
 * Shows one ad, an image or a video, in a centered dialog fragment whose window size keeps the
 * ad's aspect ratio. The companion's show stores the AdResult in the arguments as JSON. onAttach
 * parses it back, decides whether the ad is a video and starts a background preload when the cache
 * is not full. onCreateView builds the views and reports an impression, and onStart sizes the
 * window from the lazily computed mDialogSize. A tap on the cover opens the ad's link or deeplink,
 * reports a click and dismisses, and the listener passed to show runs from onDismiss.
 */
package com.pribevan.xsb_main.dialog

import android.app.Dialog
import android.app.IntentService
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ads.adscore.manager.AdsHelper
import com.ads.adscore.model.AdsEvent
import com.alibaba.fastjson.JSON
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.ExoPlaybackException
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.hz_ads.model.AdResult
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.LogUtils
import com.pribevan.video.VideoCacheUtils
import com.pribevan.video.VideoPlayerView
import com.pribevan.view.CircleImageView
import com.pribevan.view.RoundTextView
import com.pribevan.xsb_main.MainActivity
import com.pribevan.xsb_main.R
import com.selrovel.core.common.glide.GlideApp

@NBSInstrumented
class HzAdDialog : DialogFragment() {
    private var mImageView: CircleImageView? = null
    private var mVideoView: VideoPlayerView? = null
    private var mCloseIv: ImageView? = null
    private var mLabelTv: RoundTextView? = null
    /**
     * Computed once, on its first read in onStart, so it relies on mAdsModel and isVideo already
     * being set in onAttach. The ad is fitted inside the layout box: if it is relatively wider
     * than the box it takes the full width, otherwise the full height. Example with a 1080 px
     * screen: the box is 820 x 1150. A 1000 x 500 image has ratio 2.0, above about 0.713, and gets
     * 820 x 410. A 500 x 1000 image has ratio 0.5 and gets 575 x 1150.
     */
    private val mDialogSize: Size by lazy {
        // 宽=屏幕宽*285/375
        val dialogLayoutWidth: Int =
            (requireContext().resources.displayMetrics.widthPixels * 285f / 375f).toInt()
        // 高按285:400的布局比例计算
        val dialogLayoutHeight: Int = (400f * dialogLayoutWidth / 285f).toInt()

        // Without parsed ad data the dialog uses the whole layout box.
        if (mAdsModel == null) {
            return@lazy Size(dialogLayoutWidth, dialogLayoutHeight)
        }
        val adsData = mAdsModel!!.adsData
        // Sizes come from the video metadata for videos and from the first image entry otherwise;
        // a missing object or field counts as 0.
        var width = if (isVideo) adsData.video?.w ?: 0 else adsData.image?.get(0)?.w ?: 0
        var height =
            if (isVideo) adsData.video?.h ?: 0 else adsData.image?.get(0)?.h ?: 0

        // 视频缺少宽高时用16:9固定比例，图片缺少宽高时用布局宽高
        if (width == 0) {
            // A video with no width skips ratio fitting entirely; on an 820 px box that gives 820
            // x 461.
            if (isVideo) {
                return@lazy Size(dialogLayoutWidth, (dialogLayoutWidth * 9f / 16f).toInt())
            }
            // An image with no width falls back to the box width, and the same happens below for
            // height, so an image missing both gets exactly the box.
            width = dialogLayoutWidth
        }
        if (height == 0) {
            if (isVideo) {
                // Missing video height: use full layout width with a 16:9 height, as for a
                // missing width.
                return@lazy Size(dialogLayoutWidth, (dialogLayoutWidth * 9f / 16f).toInt())
            }
            height = dialogLayoutHeight
        }
        // Both ratios are width over height as floats, so integer division does not truncate them.
        val adRatio = width / height.toFloat()
        val layoutRatio = dialogLayoutWidth / dialogLayoutHeight.toFloat()
        val w = if (adRatio > layoutRatio) dialogLayoutWidth else (adRatio * dialogLayoutHeight).toInt()
        val h = if (adRatio > layoutRatio) (dialogLayoutWidth / adRatio).toInt() else dialogLayoutHeight
        Size(w, h)
    }
    /**
     * Set in onAttach from the JSON argument; stays null when there are no arguments or parsing
     * fails.
     */
    private var mAdsModel: AdResult? = null
    /**
     * True when the parsed ad has a non-empty videoUrl; it drives preloading, sizing, and play or
     * pause in onResume and onStop.
     */
    private var isVideo = false
    /**
     * Defaults to a no-op so that onDismiss can call it even when setDismissListener was never
     * called.
     */
    private var mDismissListener : () ->Unit = {}
    var rootView:View?=null
    /**
     * Only delegates to the superclass, as do onHiddenChanged, setUserVisibleHint and onPause.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touches outside the window do not close the ad; the close icon or a tap on the ad
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_hongze_ad, container, false)
        rootView=view
        mVideoView = view?.findViewById(R.id.video_view)
        mImageView = view?.findViewById(R.id.civ_ads_image)
        mCloseIv = view?.findViewById(R.id.iv_close)
        mLabelTv = view?.findViewById(R.id.tv_ads_label)
        // The ads_cover view, not the image or video view, receives the ad taps.
        view?.findViewById<View>(R.id.ads_cover)?.setOnClickListener {
            clickAd()
        }
        view?.findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        // Runs after the lookups above, because showImage and showVideo use those fields.
        setUpViews()
        // The cast yields null when the host activity is not a MainActivity.
        BootDialogHelper.onPopUpShown(view,(activity as? MainActivity))
        return view
    }
    fun setDismissListener(block: () -> Unit){
        mDismissListener=block
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mDismissListener()
    }
    /**
     * Does nothing without a model, or when clickUrl and deeplink are both empty, and in that case
     * the dialog stays open. With no deeplink, JumpUtils opens the plain clickUrl; otherwise
     * AdsHelper receives both values.
     */
    private fun clickAd() {
        if(mAdsModel!=null){
            val adsData = mAdsModel!!.adsData
            val videoUrl = adsData.videoUrl
            // Recomputed from videoUrl, shadowing the field of the same name.
            val isVideo = !TextUtils.isEmpty(videoUrl)
            val clickUrl = adsData.clickUrl
            val deeplink=adsData.deeplink
            if(TextUtils.isEmpty(clickUrl)&&deeplink.isNullOrEmpty()){
                return
            }
            if(deeplink.isNullOrEmpty()){
                JumpUtils.activityJump(context,clickUrl)
            }else{
                context?.apply {
                    AdsHelper.getInstance().adsJump(this, clickUrl, deeplink)
                }
            }
            // With no tracking list, navigation still happens and only the reporting is skipped
            // before the release and dismiss below.
            val tracking = adsData.tracking
            if (tracking != null) {
                // For image ads the click is reported and the dialog closes here, skipping the
                // video release below.
                if (!isVideo) {
                    AdsHelper.getInstance().upAdsEvent(AdsEvent.CLICK.name, tracking)
                   dismiss()
                    return
                }
                // A video ad reports VIDEO_CLICK only if its tracking list has an entry for that
                // event, otherwise a plain CLICK.
                val isVideoClick = tracking.firstOrNull {
                    TextUtils.equals(
                        it.event,
                        AdsEvent.VIDEO_CLICK.name
                    )
                } != null
                AdsHelper.getInstance()
                    .upAdsEvent((if (isVideoClick) AdsEvent.VIDEO_CLICK else AdsEvent.CLICK).name, tracking)
            }
            if(isVideo){
                stopVideo()
            }
           dismiss()
        }
    }

    /**
     * Passes the URL to VideoPreloadService as an Intent extra; returns quietly when the fragment
     * has no context.
     */
    private fun preloadVideo(videoUrl: String) {
        val context = context
        if (context == null) {
            return
        }
        val intent = Intent(context, VideoPreloadService::class.java)
        intent.putExtra(VIDEO_URL_KEY, videoUrl)
        context.startService(intent)
    }

    /**
     * IntentService runs onHandleIntent on a worker thread, one intent at a time, and stops itself
     * when no intents remain.
     */
    class VideoPreloadService : IntentService("videoPreloadService") {
        override fun onHandleIntent(intent: Intent?) {
            if (intent == null) {
                return
            }
            val videoUrl = intent.getStringExtra(VIDEO_URL_KEY)
            if (!TextUtils.isEmpty(videoUrl)) {
                // The service's own application context is used, so preloading does not depend on
                // the dialog still being attached.
                VideoCacheUtils.getInstance().preload(applicationContext, videoUrl)
                LogUtils.log("start preload video, url=$videoUrl")
            }
        }

    }

    /**
     * Shows the image when videoUrl is null or empty, otherwise the video. The impression is
     * reported only when a tracking list exists; if the model or its tracking list is null, the
     * dialog dismisses itself.
     */
    private fun setUpViews() {
        val adModel = mAdsModel
        if (adModel != null) {
            val adsData = adModel.adsData
            val videoUrl = adsData.videoUrl
            if (videoUrl.isNullOrEmpty()) {
                showImage(adsData.imageUrl)
            } else {
                showVideo(videoUrl)
            }
            val trackingList = adsData.tracking
            if (trackingList != null) {
                AdsHelper.getInstance().upAdsEvent(AdsEvent.IMP.name, trackingList)
                return
            }
        }
        dismiss()
    }

    /**
     * The context and the image view are captured first; without either of them nothing is loaded.
     */
    private fun showImage(imageUrl: String?) {
        mVideoView?.visibility = View.GONE
        mImageView?.visibility = View.VISIBLE
        val context = context ?: return
        val imageView = mImageView ?: return
        // DiskCacheStrategy.DATA keeps the downloaded source data on disk. onLoadCleared swaps in
        // the placeholder so the view no longer holds the drawable Glide cleared.
        GlideApp.with(context).asDrawable().load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.DATA).into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    imageView.setImageDrawable(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    imageView.setImageDrawable(placeholder)
                }
            })
    }

    private fun showVideo(videoUrl: String) {
        // The video fades in over 300 ms while its control view stays fully transparent.
        mVideoView?.playerControlView?.alpha = 0f
        mVideoView?.visibility = View.VISIBLE
        mVideoView?.alpha = 0f
        mVideoView?.animate()?.also {
            it.duration = 300
            it.alpha(1f)
            it.start()
        }
        mImageView?.visibility = View.GONE
        mVideoView?.apply {
            setVideoInfoListener(object : VideoPlayerView.VideoInfoListener {
                // Any playback error dismisses the dialog.
                override fun onPlayerError(e: ExoPlaybackException?, videoPlayerView: VideoPlayerView?) {
                    dismiss()
                }

                override fun onRenderedFirstFrame(videoPlayerView: VideoPlayerView?) {

                }

                override fun onPlayStateChange(playWhenReady: Int, videoPlayerView: VideoPlayerView?) {

                }
            })
            // Loops with sound on, with no controls and no bottom progress bar.
            // initializePlayerNoPlay prepares the player without starting it; onResume starts
            // playback.
            setLoop(true)
            setNeverShowControl(true)
            setNoVoice(false)
            exo_bottom_progress.visibility = View.GONE
            playerControlView.setBottomProgressEnable(false)
            playerControlView.setBottomProgressHeight(0)
            initializePlayerNoPlay(videoUrl)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Parsing happens here, before onCreateView, so setUpViews and mDialogSize see the result. A
     * null result is logged and dismisses the dialog, and isVideo then stays false. Any exception
     * from parsing or from the cache query is logged and also dismisses. A cache percent below
     * 100, for example 40, starts a preload, while 100 does not.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val arguments = arguments
        if (arguments != null) {
            val msg = arguments.getString(PARAMS_KEY)
            try {
                mAdsModel = JSON.parseObject(msg, AdResult::class.java)
                if (mAdsModel == null) {
                   LogUtils.e("解析洪泽弹窗广告数据失败，msg=null")
                    dismiss()
                }
                val videoUrl = mAdsModel?.adsData?.videoUrl
                isVideo = !TextUtils.isEmpty(videoUrl)
                if (isVideo) {
                    val cacheSize = VideoCacheUtils.getInstance().getCachePercent(context, videoUrl)
                    if (cacheSize < 100) {
                        preloadVideo(videoUrl!!)
                    }
                }
            } catch (e: Exception) {
               LogUtils.e("解析洪泽弹窗广告数据失败，msg=${e.localizedMessage}")
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Sizing is done in onStart, when the dialog's window exists, and repeats on each start;
        // mDialogSize is computed on the first pass only.
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // Opaque white behind the ad.
                window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
                val attributes = window.attributes
                if (attributes != null) {
                    attributes.also {
                        // Gravity and the computed width and height go into the attributes, which
                        // setAttributes then applies.
                        window.setGravity(Gravity.CENTER)
                        it.width = mDialogSize.width
                        it.height = mDialogSize.height
                    }
                }
                window.setAttributes(attributes)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Starts or resumes playback only for video ads that are not already playing, matching the
        // pause in onStop.
        if (isVideo && mVideoView != null && mVideoView?.isPlaying != true) {
            mVideoView?.play()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        if (isVideo && mVideoView != null &&  mVideoView?.isPlaying == true)  {
            mVideoView?.pause()
        }
    }

    /**
     * Releases the player rather than pausing it; only clickAd calls it, just before dismissing.
     */
    private fun stopVideo(){
        if(isVideo&&mVideoView!=null){
            mVideoView?.release()
        }
    }



    companion object {
        /**
         * PARAMS_KEY carries the AdResult JSON; VIDEO_URL_KEY is shared by preloadVideo and
         * VideoPreloadService.
         */
        private const val PARAMS_KEY = "params"
        private const val VIDEO_URL_KEY = "videoUrl"
        @JvmStatic
        fun show(fragmentManager: FragmentManager, adResult: AdResult,onDismiss: () -> Unit):HzAdDialog {
            val dialog = HzAdDialog()
            val bundle = Bundle()
            bundle.putString(PARAMS_KEY, JSON.toJSONString(adResult))
            dialog.arguments=bundle
            dialog.setDismissListener(onDismiss)
            dialog.show(fragmentManager, HzAdDialog::class.java.simpleName)
            return dialog
        }
    }
}
