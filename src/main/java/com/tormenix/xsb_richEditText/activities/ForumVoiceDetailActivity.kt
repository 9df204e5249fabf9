/*
 * Shows the audio detail screen for a forum post and lets the user play, pause, seek, share or
 * open the linked article. initView reads a player bean and a forum id from the intent. It fills
 * the header from that bean, registers player callbacks and syncs the play button and time bar
 * with the shared AudioPlayer, then fetches the detail from the network to refill the header.
 * shareBean and forumDetailData are set only by initForumDetailData, so sharing and the
 * read-article click depend on it having run with non-null data. The callbacks added in initView
 * are removed in onDestroy.
 */
package com.tormenix.xsb_richEditText.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import cn.torvavel.news.listen.AbsPlayerCallbacks
import cn.torvavel.news.listen.AudioPlayer
import cn.torvavel.news.listen.IPlayerBean
import cn.torvavel.news.listen.SideFloatHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.AreActivityForumDetailVoiceBinding
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.ext.getShareTitle
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.request.ForumIdRequest
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.mvp.dialog.ShareDialog
import com.pribevan.mvp.dialog.ShareUtil
import com.pribevan.mvp.netcallback.NetCallBack
import com.pribevan.mvp.utils.AppManager
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.utils.StatusBarUtils
import com.pribevan.mvp.utils.UMengToolsInit
import com.pribevan.umeng_tools.common.PlatformType
import com.pribevan.umeng_tools.share.listener.UMengShareSimpleListener
import com.pribevan.utils.ToastUtils
import com.pribevan.utils.Utils
import com.pribevan.utils.toast
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_news_common.utils.GlideAppUtils
import com.pribevan.xsb_news_common.utils.NewsCommonUtils

import jp.wasabeef.glide.transformations.BlurTransformation

@NBSInstrumented
class ForumVoiceDetailActivity : BaseVBActivity<AreActivityForumDetailVoiceBinding>() {
    /**
     * Set in initView from the "TO_VOICE_DETAIL_BEAN_KEY" extra, or null when that extra is not an
     * IPlayerBean.
     */
    var iPlayerBean: IPlayerBean? = null
    var playerCallbacks: AbsPlayerCallbacks? = null
    private var forumId: String? = null
    /**
     * Public view of forumId; the share callbacks read it, so after a fill it holds the id
     * returned by the server.
     */
    var id: String?
        get() = forumId
        set(value) {
            forumId = value
        }
    var forumDetailData: ForumDetailData? = null
    /**
     * Request code 0 ties this task to the two annotated methods below. Success hands the data to
     * initForumDetailData, and failure shows the error text and closes the screen.
     */
    private fun getForumDetail(id: String?) {
        CreateTaskFactory.createTask(
            object : NetCallBack {
                @MvpNetResult(isSuccess = true, netRequestCode = 0)
                fun success(data: ForumDetailData?) {
                    initForumDetailData(data)
                }

                @MvpNetResult(isSuccess = false, netRequestCode = 0)
                fun fail(errorMsg: String, errorCode: Int) {
                    ToastUtils.showTopText(this@ForumVoiceDetailActivity, errorMsg)
                    finish()
                }
            },
            NetApiInstance.getNetApi().getForumDetail(ForumIdRequest(id)),
            0
        )
    }

    var shareBean: UMengToolsInit.ShareBean? = null
    /**
     * Null input returns before any field or view changes. This runs twice: first with the intent
     * bean, if it is a ForumDetailData, then with the network result. The second call replaces the
     * title, time, share data and both images.
     */
    private fun initForumDetailData(forumDetailData: ForumDetailData?) {
        forumDetailData ?: return
        this.forumDetailData = forumDetailData
        // Overwrites the id taken from the intent with the id carried in the data.
        forumId = forumDetailData.id

        mViewBinding?.rtvTitle?.text = forumDetailData.title
        mViewBinding.rtvPublishTime.text = forumDetailData.viewTime
        shareBean = UMengToolsInit.ShareBean(
            forumDetailData.getShareTitle(),
            forumDetailData.shareLinkUrl,
            forumDetailData.pic,
            this.resources.getString(R.string.forum_detail_share_content)
        ).apply {
            // Every share built from this screen uses type 1.
            this.type = 1
        }
        GlideAppUtils.disPlay(
            this,
            forumDetailData.pic,
            mViewBinding.imgPic,
            R.mipmap.news_voice_detail_img_default
        )
        // The same picture is drawn again as a blurred background: BlurTransformation(1, 25) then
        // CenterCrop, applied in that order.
        Glide.with(mViewBinding.imgBgBlur).load(forumDetailData.pic)
            .transform(BlurTransformation(1, 25), CenterCrop()).into(mViewBinding.imgBgBlur)

    }

    var shareDialog: ShareDialog? = null
    /**
     * Does nothing until initForumDetailData has built shareBean. The dialog is kept so permission
     * results can be passed to it.
     */
    private fun showShare() {
        shareBean?.let {
            shareDialog = ShareUtil.showShareDialog(this, it, object : UMengShareSimpleListener() {
                override fun onResult(platformType: PlatformType?) {
                    ForumDetailActivity.shareSuccess(id, platformType, forumDetailData, this@ForumVoiceDetailActivity)
                }

                override fun onError(platformType: PlatformType?, errorMsg: String?) {
                    ToastUtils.showBottomText(this@ForumVoiceDetailActivity, "分享失败")
                }

                // The share task and analytics run when sharing starts, before any result is
                // known. onResult only reports success.
                override fun onStart(platformType: PlatformType?) {
                    ForumDetailActivity.doShareTask(this@ForumVoiceDetailActivity.id, this@ForumVoiceDetailActivity)
                    ForumDetailActivity.onShareResultAnalytics(
                        this@ForumVoiceDetailActivity,
                        platformType,
                        forumDetailData
                    )
                }
            }, null, true, null)
        }
    }

    override fun isAudioFloatDisable() = true

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addCallback in initView. When forumId was empty, no callbacks were made and
        // playerCallbacks is still null here.
        AudioPlayer.getInstance().removeCallback(playerCallbacks)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results reach the share dialog only while it is on screen.
        if (shareDialog != null && shareDialog!!.isShowing) {
            shareDialog?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle override wraps the super call between the instrumentation begin and end
        // calls.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    /**
     * Positions are in milliseconds and are shown in whole seconds, e.g. position 83500 gives
     * getStringForTime(83). A negative position or a non-positive duration leaves its label
     * unchanged, but the time bar still gets the raw values.
     */
    fun setVoiceTime(position: Long, duration: Long) {
        if (position >= 0) {
            mViewBinding.rtvPlayTime.text = NewsCommonUtils.getStringForTime(position / 1000)
        }
        if (duration > 0) {
            mViewBinding.rtvTotalTime.text = NewsCommonUtils.getStringForTime(duration / 1000)
        }
        mViewBinding.vrBottomTimeBar.setDuration(duration)
        mViewBinding.vrBottomTimeBar.setPosition(position)
        // A position of exactly 0 resets the button to the play icon, whatever the player state.
        if (position == 0L) {
            mViewBinding.imgPlayBtn.setImageResource(R.drawable.news_voice_detail_play_btn)
        }
    }

    /**
     * One shared click handler for the four views wired in initView, dispatched by view id.
     */
    private val clickLambda: (View) -> Unit = {
        when (it.id) {
            R.id.img_back -> finish()
            R.id.img_share -> showShare()
            // Pauses when the player is playing, otherwise plays.
            R.id.img_playBtn -> if (AudioPlayer.getInstance().isPlaying) AudioPlayer.getInstance()
                .pauseAndFold() else AudioPlayer.getInstance().playAndUnfold()
            R.id.rtv_readNews -> {
                // Only open the article when the previous page isn't already showing it
                val activity = AppManager.getAppManager().lastActivity()
                if (activity == null || activity.intent == null || !TextUtils.equals(
                        forumDetailData?.url ?: forumDetailData?.linkUrl,
                        activity.intent.dataString
                    )
                ) {
                    JumpUtils.activityJump(
                        this,
                        forumDetailData?.url ?: forumDetailData?.linkUrl
                    )
                }
                // The screen closes whether or not a jump was made.
                finish()
            }
            else -> {}
        }
    }

    /**
     * Order matters: the ids and bean are read first, then the header is filled. Player state and
     * listeners come next, and the network request is sent last.
     */
    override fun initView(viewBinding: AreActivityForumDetailVoiceBinding?) {
        StatusBarUtils.setAndroidNativeLightStatusBar(this, false)
        val bean = intent.getSerializableExtra("TO_VOICE_DETAIL_BEAN_KEY")
        this.iPlayerBean = if (bean is IPlayerBean) bean else null
        // The lowercase "id" key is tried before "ID".
        this.forumId = JumpUtils.getString("id", intent) ?: JumpUtils.getString("ID", intent)
        initForumDetailData(iPlayerBean as? ForumDetailData)
        // Without an id, none of the player callbacks or click listeners are set, and only a toast
        // is shown.
        if (!TextUtils.isEmpty(forumId)) {
            playerCallbacks = VoicePlayerCallbacks(viewBinding, this)
            AudioPlayer.getInstance().addCallback(playerCallbacks)
            viewBinding?.imgPlayBtn?.setImageResource(
                if (AudioPlayer.getInstance().isPlaying) R.drawable.news_voice_detail_pause_btn else R.drawable.news_voice_detail_play_btn
            )
            // The spinner is visible only while the side float reports loading.
            Utils.setVisibility(viewBinding?.pbProgress, if (!SideFloatHelper.getSideFloat().isLoading) View.INVISIBLE else View.VISIBLE)

            viewBinding?.vrBottomTimeBar?.setRound(45f)
            // Shows the player's current progress at once, before any callback fires.
            setVoiceTime(
                AudioPlayer.getInstance().currentPosition,
                AudioPlayer.getInstance().getDuration()
            )
            viewBinding?.vrBottomTimeBar?.addListener(TimeBarListener(viewBinding))
            viewBinding?.rtvReadNews?.setOnClickListener(clickLambda)
            viewBinding?.imgPlayBtn?.setOnClickListener(clickLambda)
            viewBinding?.imgBack?.setOnClickListener(clickLambda)
            viewBinding?.imgShare?.setOnClickListener(clickLambda)
            getForumDetail(forumId)
        } else {
            "内容不存在".toast()
        }
    }
}
