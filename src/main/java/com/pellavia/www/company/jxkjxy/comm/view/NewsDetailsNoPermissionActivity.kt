/*
 * Shows an article in BaseWebActivity's web view, whose URL joins the base URL with contentId, for
 * example ending in contentid=42. The native parts are filled from the details the view model
 * loads. initView wires the bottom bar and the error view, and initData registers its observers
 * before asking for the details. When the details arrive, show fills the screen and switches to
 * the content state. The collect state lives in collected and changes only through showCollected,
 * fed both by the details and by CollectionEvents.
 */
package com.pellavia.www.company.jxkjxy.comm.view

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.core.network.okhttp.HostOverrideInterceptor
import com.pellavia.comm.AppPrefs
import com.pellavia.comm.base.BaseWebActivity
import com.pellavia.comm.base.apiState
import com.pellavia.comm.entity.CollectionEvent
import com.pellavia.comm.entity.DiggEntity
import com.pellavia.comm.toast
import com.pellavia.comm.utils.HttpManager
import com.pellavia.comm.utils.ShareProxy
import com.pellavia.comm.works.CollectWorker
import com.pellavia.comm.works.DiggWorker
import com.pellavia.comm.works.ReportWorker
import com.pellavia.www.company.young.R
import com.pellavia.www.company.young.databinding.ActNewsDetailsNoPermissionBinding
import com.pellavia.www.company.young.news.entity.NewsDetailsEntity
import com.pellavia.www.company.young.news.ui.vm.NewsViewModel
import com.therouter.TheRouter
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * An article for a reader who has not agreed to the privacy terms (route
 * /news/newsDetailsNoPermission, its id under "ID"): the server's article page, its video on top
 * when it is one, and the bottom bar: comment, jump between text and comments, collect, digg, share.
 * States: 3 loading, 0 the article, 1 failed (a tap on it loads again).
 */
class NewsDetailsNoPermissionActivity : BaseWebActivity<ActNewsDetailsNoPermissionBinding>() {
    @JvmField
    var isVideo = false

    @JvmField
    var isNeedAutoPlay = false

    @JvmField
    var commentId = 0

    @JvmField
    var contentId = 0

    /**
     * Created on first use and held by ViewModelProvider, so CommentSubmitAction and this screen
     * work on the same model.
     */
    val mModel: NewsViewModel by lazy { ViewModelProvider(this)[NewsViewModel::class.java] }

    /** The article's diggs and whether the reader dug it; null until it is loaded. */
    var digg: DiggEntity? = null

    private var details: NewsDetailsEntity? = null

    private var collected = false

    /** The article's page on the server (the network layer's server setting applies to it too). */
    override fun getUrl(): String = HostOverrideInterceptor.apply((HttpManager.BASE_URL + "young/news/page?contentid=" + contentId).toHttpUrl()).toString()

    /** The article's column. */
    val channelId: Int get() = details?.channelId ?: 0

    override fun getWebParent(): ViewGroup = binding.container

    override fun initView() {
        // getView(1) inflates the error view now, hidden, so the reload listener is in place
        // before any error is shown.
        binding.multiStateView.getView(1)?.let { it.setOnClickListener(DetailsReloadClickListener(it, 800L, this)) }
        binding.commentNumTv.setText(R.string.comment)
        binding.commentTv.setOnClickListener(CommentInputClickListener(binding.commentTv, 800L, this))
        binding.commentNumLy.setOnClickListener(ScrollNewsToggleClickListener(binding.commentNumLy, 800L, this))
        binding.collectionIv.setOnClickListener(CollectClickListener(binding.collectionIv, 800L, this))
        binding.diggIv.setOnClickListener(DiggClickListener(binding.diggIv, 800L, this))
        binding.shareIv.setOnClickListener(ShareClickListener(binding.shareIv, 800L, this))
    }

    override fun initData() {
        mModel.getNewsDetailsLiveData.state.observeInActivity(this) {
            apiState(it, onStart = ShowErrorStateAction(this), onSuccess = { data -> show(data as NewsDetailsEntity) }, onError = ErrorToastCallback(this))
        }
        mModel.sendCommentLiveData.state.observeInActivity(this) {
            apiState(it, onStart = ShowCommentLoadingAction(this), onComplete = DismissLoadingAction(this),
                onSuccess = { toast(R.string.comment_success) }, onError = ToastMessageCallback)
        }
        LiveEventBus.get("COLLECTION", CollectionEvent::class.java).observe(this) {
            // CollectWorker posts for every screen, so only events carrying this article's id
            // change its icon.
            if (it.contentId == contentId) showCollected(it.isCollection)
        }
        // isVideo picks the kind of details request, which runs only after both observers are
        // registered.
        mModel.getNewsDetails(isVideo, contentId)
    }

    private fun show(data: NewsDetailsEntity) {
        details = data
        digg = DiggEntity(diggNum = data.diggNum)
        showCollected(data.iscollect == 1)
        setToolBartTitle(data.source.orEmpty())
        val video = data.videoUrl
        // The player shows only for a video article with a non-empty URL; otherwise it stays
        // hidden and nothing is set up.
        binding.videoRl.visibility = if (isVideo && !video.isNullOrEmpty()) View.VISIBLE else View.GONE
        if (isVideo && !video.isNullOrEmpty()) {
            binding.videoPlayer.setUp(video, false, data.title)
            binding.videoPlayer.setOnVideoPrepared(VideoPlayStatisticsAction(data, this))
            binding.videoPlayer.setOnVideoAutoCompletion(VideoCompleteAction(data, this))
            // Without isNeedAutoPlay, the URL is only stored, and playback waits for a later
            // startPlayLogic.
            if (isNeedAutoPlay) binding.videoPlayer.startPlayLogic()
        }
        showStateView(0)
    }

    private fun showCollected(collected: Boolean) {
        // startCollect and the share dialog read this field, so it must follow every change of
        // state.
        this.collected = collected
        binding.collectionIv.setImageResource(if (collected) R.drawable.share_collection_new else R.drawable.share_un_collection_new)
    }

    fun showStateView(state: Int) {
        binding.multiStateView.viewState = state
    }

    /** True when the reader is signed in; otherwise the sign-in page opens. */
    fun login(): Boolean {
        if (AppPrefs.isLogin()) return true
        // The caller gets false and should stop its action.
        TheRouter.build("/mine/login").navigation(this)
        return false
    }

    /** Collects the article, or takes it out of the collection. */
    fun startCollect() {
        // Passing the current state makes the worker toggle it; type 2 marks a video and 1 any
        // other article. The icon changes only when the worker's CollectionEvent comes back.
        if (login()) CollectWorker.startCollect(this, collected, contentId.toString(), if (isVideo) 2 else 1)
    }

    fun openShare() {
        // Before the details load there is nothing to share, so a tap does nothing.
        val data = details ?: return
        ShareProxy(this).showShareDialog(
            data.getShareEntity(), digg = digg, isCollection = collected,
            onDigg = { _, _ -> DiggWorker.startPostDigg(this, contentId.toString()) },
            onCollection = { startCollect() },
            onReportText = { ReportWorker.startPostReport(this, it, contentId.toString()) }
        )
    }

    override fun onDestroy() {
        // The player is stopped before the base class tears the screen down.
        binding.videoPlayer.release()
        super.onDestroy()
    }
}

/** The comment input's send: the dialog closes and the comment, when there is one, goes to the server. */
class CommentSubmitAction(private val activity: NewsDetailsNoPermissionActivity) : (MaterialDialog, String) -> Unit {
    override fun invoke(dialog: MaterialDialog, text: String) {
        // The dialog closes on every send. Blank text sends nothing, and the channel is 0 if the
        // details have not arrived.
        dialog.dismiss()
        if (text.isNotBlank()) activity.mModel.sendComment(activity.contentId, activity.channelId, 0, text)
    }
}
