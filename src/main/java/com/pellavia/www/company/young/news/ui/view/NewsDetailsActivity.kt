/*
 * Asks NewsViewModel for the details of contentId and draws them in a pooled WebView: a heading of
 * escaped title, source and time, followed by the body HTML. The state observer switches views and
 * calls show on success, which also records the details for the share sheet and sets the collected
 * flag. That flag then follows any COLLECTION event for this article. onDestroy releases the
 * player, then detaches and destroys the WebView.
 */
package com.pellavia.www.company.young.news.ui.view

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.pellavia.comm.base.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pellavia.comm.base.apiState
import com.pellavia.comm.entity.CollectionEvent
import com.pellavia.comm.works.CollectWorker
import com.pellavia.comm.utils.ShareProxy
import com.pellavia.comm.utils.WebViewPool
import com.pellavia.www.company.young.news.databinding.ActNewsDetailsBinding
import com.pellavia.www.company.young.news.entity.NewsDetailsEntity
import com.pellavia.www.company.young.news.ui.vm.NewsViewModel

/**
 * An article (route /news/newsDetails, its id under "ID"): title, source and time above the body,
 * a video on top when it is one (played at once when asked, "TYPE"), share at the bottom.
 * States: 3 loading, 0 the article, 1 failed (a tap on it loads again).
 */
class NewsDetailsActivity : BaseActivity<ActNewsDetailsBinding>() {
    /**
     * Chooses the kind of details request, whether the player may show, and the collect type: 2
     * for a video, 1 otherwise.
     */
    @JvmField
    var isVideo = false

    @JvmField
    var isNeedAutoPlay = false

    @JvmField
    var commentId = 0

    @JvmField
    var contentId = 0

    private val mModel: NewsViewModel by lazy { ViewModelProvider(this).get(NewsViewModel::class.java) }

    /**
     * Taken from WebViewPool on first use in initView and destroyed in onDestroy.
     */
    private val webView by lazy { WebViewPool.acquireWebViewInternal(this) }

    private var details: NewsDetailsEntity? = null

    /** Whether the reader has this article in their collection (the share sheet's collect entry). */
    private var collected = false

    override fun initView() {
        binding.container.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        binding.multiStateView.getView(1)?.setOnClickListener { mModel.getNewsDetails(isVideo, contentId) }
        binding.shareIv.setOnClickListener {
            // Until the details arrive, details is null and the share tap does nothing.
            details?.let {
                // The current collected flag is passed along; true asks to take the article out,
                // as the collection's own removal also passes true.
                ShareProxy(this).showShareDialog(it.getShareEntity(), isCollection = collected, onCollection = {
                    CollectWorker.startCollect(this, collected, contentId.toString(), if (isVideo) 2 else 1)
                })
            }
        }
    }

    override fun initData() {
        // Only events for this article's id change the flag.
        LiveEventBus.get("COLLECTION", CollectionEvent::class.java).observe(this) { if (it.contentId == contentId) collected = it.isCollection }
        mModel.getNewsDetailsLiveData.state.observe(this) {
            apiState(
                it,
                onStart = { binding.multiStateView.viewState = 3 },
                onSuccess = { data -> show(data as NewsDetailsEntity) },
                onFinish = { binding.multiStateView.viewState = 2 },
                onError = { _, _ -> binding.multiStateView.viewState = 1 }
            )
        }
        mModel.getNewsDetails(isVideo, contentId)
    }

    private fun show(data: NewsDetailsEntity) {
        details = data
        collected = data.iscollect == 1
        binding.multiStateView.viewState = 0
        setToolBartTitle(data.source ?: "")
        // Title, source and time are HTML-escaped, so a title like "A & B" shows as typed; the
        // body is appended as the server's HTML.
        val head = "<h2>${TextUtils.htmlEncode(data.title ?: "")}</h2><p>${TextUtils.htmlEncode(data.source ?: "")} ${TextUtils.htmlEncode(data.publishTime ?: "")}</p>"
        webView.loadDataWithBaseURL(null, head + (data.content ?: ""), "text/html", "utf-8", null)
        val video = data.videoUrl
        // The player shows only for a video page with a non-empty URL; a video article without one
        // shows the text alone.
        binding.videoRl.visibility = if (isVideo && !video.isNullOrEmpty()) View.VISIBLE else View.GONE
        if (isVideo && !video.isNullOrEmpty()) {
            binding.videoPlayer.setUp(video, false, data.title)
            if (isNeedAutoPlay) binding.videoPlayer.startPlayLogic()
        }
    }

    override fun onDestroy() {
        binding.videoPlayer.release()
        binding.container.removeView(webView)
        webView.destroy()
        super.onDestroy()
    }
}
