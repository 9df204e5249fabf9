/*
 * Plays a vertical, page-snapping list of short videos with one shared player that is moved into
 * whichever item the list settles on. initVideoData picks the data source once from the activity's
 * launch extras: a news url, a single item, a ready list, an id, or the default feed. loadMore
 * builds the paged request path from page, mHttpType and isNewsPlayModle. setRequestData merges
 * each loaded page; after that a one-shot layout listener starts the first video, the snap helper
 * switches videos on swipe, and the scroll listener asks for the next page near the end. Taps on
 * the controller overlay act on the item at mCurrentPlayPosition, and enter and leave bracket each
 * video with analytics.
 */
package com.melnefen.jxttn.djh.activity.video

import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drake.net.Delete
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.dueeeke.videoplayer.player.BaseIjkVideoView
import com.melnefen.jxttn.attendance.base.BaseTabsFragment
import com.melnefen.jxttn.attendance.utils.AppConstant
import com.melnefen.jxttn.attendance.utils.AppUtils
import com.melnefen.jxttn.attendance.utils.FollowUtils
import com.melnefen.jxttn.attendance.utils.display
import com.melnefen.jxttn.attendance.utils.reportAnaly
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.activity.topicircles.CircleDetailMainActivity
import com.melnefen.jxttn.djh.activity.video.comment.LiteVideoButtomPopu
import com.melnefen.jxttn.djh.activity.video.control.TikTokController
import com.melnefen.jxttn.djh.activity.video.control.TikTokVideoView
import com.melnefen.jxttn.djh.adapter.base.adapter.SuperBaseAdapter
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import com.melnefen.jxttn.djh.bean.StatsBean
import com.melnefen.jxttn.djh.bean.StatsPostBean
import com.melnefen.jxttn.djh.bean.video.SearchRequest
import com.melnefen.jxttn.djh.bean.video.VideoBean
import com.melnefen.jxttn.djh.databinding.DjhChannelVideoplayerMainLayoutBinding
import com.melnefen.jxttn.djh.model.CommentModel
import com.melnefen.jxttn.djh.utils.RequestMethod
import com.melnefen.jxttn.djh.utils.VideoUtils
import com.melnefen.jxttn.view.ButtonClickUtils
import com.lorvivan.base.pugin.PluginManager
import com.lorvivan.base.pugin.imp.DJChannelPlugin
import com.lorvivan.base.utils.EventBusUtils
import com.lorvivan.base.utils.SettingConfigUtils
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.qttraking.QtAnalytics
import com.qttraking.TrackEventEnum
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.pribevan.mvp.bean.KafkaProperties
import com.pribevan.view.xrecyclerview.LoadType
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_news_common.utils.ExposureHelper
import java.util.Timer
import java.util.TimerTask
import java.util.stream.Collectors
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * The fragment is its own refresh listener, loadingView reload listener and click listener for the
 * controller's buttons. onItemChildClick is left empty, so item-level child clicks do nothing
 * here.
 */
@NBSInstrumented
class DjhChannelVideoPlayerFragment : BaseTabsFragment<DjhChannelVideoplayerMainLayoutBinding, CommentModel>(), SwipeRefreshLayout.OnRefreshListener, SuperBaseAdapter.OnRecyclerViewItemChildClickListener, View.OnClickListener {

   /**
    * Adapter positions are the same indices used by mCurrentPlayPosition, the layout manager and
    * the snap helper.
    */
   internal val mVideoAdapter: LiteVideoPlayListAdapter by lazy { LiteVideoPlayListAdapter() }

    /**
     * Vertical, non-reversed manager. The snap helper and the scroll listener both query its
     * visible positions to decide what plays and when to page.
     */
    private  val mLinearLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false) }
    /**
     * A single player view serves every item. playVideo detaches it from its old FrameLayout and
     * adds it to the snapped item's video_view.
     */
    private var mIjkVideoView: TikTokVideoView? = null
    private var mTikTokController: TikTokController? = null
    /**
     * Index of the item whose video was last chosen. The comment_video observer, onClick and the
     * like flow all read the item at this index.
     */
    var mCurrentPlayPosition = 0
    /**
     * Set for id-only launches so that setRequestData still scrolls to and starts the first item
     * of page 1, even though isNewsPlayModle is true.
     */
    private var mIsPlayOne = false
    /**
     * Read from the isLoad extra in initAddData. When it is false, loadMoreDataPage returns at
     * once and pull-to-refresh is disabled.
     */
    private var isLoad = true
    /**
     * True while a pull-to-refresh is pending. setRequestData then clears the adapter before
     * adding, and onScrolled skips paging meanwhile.
     */
    private var isRefrsh = false
    /**
     * Guards loadData so that initVideoData runs only once while the list is empty. It is cleared
     * again by playVideo and showError.
     */
    private var isLoadMore = false
    /**
     * True while a page request is in flight. setRequestData also sets it after a non-200, null or
     * empty page, which stops onScrolled from asking for more.
     */
    private var isLoadingMore = false
    var isClickGz = false
    private var mNewsUrl: String? = null
    /**
     * True for single-item and id-only launches. loadMore then pages the search path, and
     * setRequestData keeps items whose video url is empty.
     */
    private var isNewsPlayModle = false
    private var isVideoSpecia = false
    /**
     * Id of the video to start on. setRequestData resets it to 0 once a -1001 page contains it, so
     * later pages do not move the position again.
     */
    private var mSelectId = 0
    /**
     * Created on the first playVideo and cancelled in onDestroy. Every second it copies the
     * current time into mPlayTime while isPause is false.
     */
    private var mTimer: Timer? = null
    private var mPlayTime: Long = 0
    /**
     * The item playVideo last entered. leave() reports it before the next video replaces it.
     */
    private var mTempVideo: VideoBean? = null
    /**
     * Scroll states seen since the last playVideo or completion. onScrollStateChanged uses them to
     * spot the settle that follows an auto-advance.
     */
    private val mState = ArrayList<Int>()
    /**
     * -1001 marks a launch with news_url, or an urlType extra of -1001. It selects the request
     * path in loadMore and the merge branch in setRequestData.
     */
    private var mHttpType = 0
    private var mPlayStartTime: Long = 0
    /**
     * If set before the first populated layout, initGlobal pauses instead of starting the first
     * video, then clears the flag.
     */
    var stopAtFirstIn = false
    /**
     * Set when a video finishes. Scroll-state changes restart playback only after a completion.
     */
    private var isComplete = false
    private var isPause = false
    /**
     * True while the comment sheet is open. The completion handler then replays the current video
     * instead of advancing.
     */
    private var dialogShowing = false

    //列表页用到的参数

    private var page = 0

    override fun createVB(inflater: LayoutInflater?): DjhChannelVideoplayerMainLayoutBinding {
        return DjhChannelVideoplayerMainLayoutBinding.inflate(inflater!!)
    }


    override fun createViewModel(): CommentModel {

        return CommentModel()
    }

    /**
     * Pushes comment-count updates from the view model into the controller overlay. The safe call
     * means updates before initPlay are dropped.
     */
    override fun initObserve() {
        get_vModel().videoComment.observe(this) { integer: Int ->
            mTikTokController?.updateCount(integer)
        }

    }

    override fun initRequestData() {

    }

    /**
     * Order here matters: the adapter and layout manager are set before the snap helper attaches,
     * and the player exists before any layout listener can call playVideo.
     */
    override fun DjhChannelVideoplayerMainLayoutBinding.initView() {
        swipeRefreshId.setOnRefreshListener(this@DjhChannelVideoPlayerFragment)

        recyclerView.apply {
            adapter = mVideoAdapter
            layoutManager = mLinearLayoutManager
            // Keeps three off-screen item views cached, so nearby items are not rebound while
            // swiping between pages.
            setItemViewCacheSize(3)
            isNestedScrollingEnabled=false
        }

        // Each exposed position yields a record with that item's id, url and position. A missing
        // item leaves id and url null.
        ExposureHelper.addExposureListener(this@DjhChannelVideoPlayerFragment, recyclerView) {
            KafkaProperties().apply {
                contentId = mVideoAdapter.getItemData(it)?.id?.toString()
                url = mVideoAdapter.getItemData(it)?.url
                position = it
            }
        }
        // The snap helper's findSnapView is the hook that switches videos when the user swipes.
        initSnap()
        initPlay()
        //滑动播放
        loadMoreData()

        // Any follow change reloads the initial view data by calling loadInitViewData with this
        // fragment inside lifecycleScope.
        EventBusUtils.get("follow_state_change").observe(this@DjhChannelVideoPlayerFragment) {
            lifecycleScope.launch {
                loadInitViewData(this@DjhChannelVideoPlayerFragment)
            }
        }
        // Refreshes only when three things hold: the event is true, the root view has a tag stored
        // under its own id (9999 when there is no view), and the fragment is not hidden.
        EventBusUtils.get("DjhVerticalFragment").observe(this@DjhChannelVideoPlayerFragment) {
            if (it == true) {
                val isRestore = (view?.getTag(view?.id ?: 9999))
                if (isRestore != null) {
                    if (!isHidden ) {
                        onRefresh()
                    }
                }
            }
        }


        // Reports action code 3 with the current item's share data when the commented video id
        // equals the current item's id. It reads the current item before checking t.
        EventBusUtils.get("comment_video", Int::class.java).observe(this@DjhChannelVideoPlayerFragment) { t ->
            val videoId = mVideoAdapter.getItemData(mCurrentPlayPosition)!!.id
            if (t != null && videoId == t) {
                reportAnaly(mVideoAdapter.getItemData(mCurrentPlayPosition)!!.share, 3)
            }
        }
        // The loading view stays up until setRequestData, initAddData or showError stops it.
        loadingView.startLoading()
        loadingView.setReloadListener(this@DjhChannelVideoPlayerFragment)
    }

    /**
     * Starts the first load only while the list is empty and no first load is pending. Later calls
     * are ignored until playVideo or showError clears isLoadMore.
     */
    override fun loadData(loadType: LoadType) {
        if(!isLoadMore && mVideoAdapter.itemCount<=0) {
            isLoadMore=true
            initVideoData()
        }
    }

    /**
     * Picks the source from launch extras in this priority: news_url, then item_data, then _data,
     * then id, otherwise the default feed.
     */
    private fun initVideoData() {
            mNewsUrl=requireActivity().intent.getStringExtra("news_url")
        isVideoSpecia=requireActivity().intent.getBooleanExtra("video_special",false)

        // News-url launch: the page starts at news_pos (default 1), pull-to-refresh is off, and
        // loadMore takes the -1001 branch.
        if (!TextUtils.isEmpty(mNewsUrl)) {
            mHttpType = -1001
            mVideoAdapter.clear()
            page = requireActivity().intent.getIntExtra("news_pos", 1)
            mSelectId = requireActivity().getIntent().getIntExtra("id", 0)
            getMBinding().swipeRefreshId.setEnabled(false)
            loadMore()
            return
        }

        page = requireActivity().intent.getIntExtra("page", 1)


        // A single item sets page to 0 and fetches its detail through requestDetial.
        val item = requireActivity().intent.getSerializableExtra("item_data") as VideoBean?
        if (item != null) {
            //单条数据
            page = 0
            isNewsPlayModle = true
            requestDetial(item)
            return
        }
        // A ready-made list is shown as-is, without any network request.
        val newslist = requireActivity().intent.getSerializableExtra("_data") as ArrayList<VideoBean>?
        if (newslist != null) {
            //多条数据
            initAddData(newslist)
            return
        }

        // Id-only launch. A one-element type-73 column makes requestNewsList post ids =
        // [mSelectId] to the search endpoint.
        mSelectId = requireActivity().intent.getIntExtra("id", 0)
        if (mSelectId > 0) {
            val colunms = ColunmNewsListBean()
            colunms.type = 73
            colunms.id= mSelectId
            //根据id号获取数据
            requestNewsList(ArrayList<ColunmNewsListBean>().apply {
            add(colunms)
        })
            // mIsPlayOne makes setRequestData start the first item of page 1 even though
            // isNewsPlayModle is true. page keeps the "page" extra here (default 1).
            mIsPlayOne = true
            isNewsPlayModle = true
        } else {
            loadMore()
        }
    }

    /**
     * Every snap lookup first calls scrollPlayPostion with the first visible item, so settling on
     * a new page starts its video. findTargetSnapPosition only delegates to the base class.
     */
    private fun initSnap() {
        object : PagerSnapHelper() {
            override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
                scrollPlayPostion(mLinearLayoutManager.findFirstVisibleItemPosition())
                return super.findSnapView(layoutManager)
            }

            override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
                return super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
            }
        }.attachToRecyclerView(get_binding().recyclerView)
        (get_binding().recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * 监听全局，来播放视频
     */
    private fun initGlobal() {
        // Waits for the first layout that has items, then removes itself, so each install fires
        // only once. loadMoreData and page-1 results in setRequestData each install one.
        getMBinding().recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                // Returning before removal keeps the listener registered, so it fires again once
                // data has been laid out.
                if (mVideoAdapter.itemCount == 0) {
                    return
                }
                getMBinding(). recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                try {
                    // Consumes stopAtFirstIn once: the first video is paused instead of started,
                    // and later installs play normally.
                    if (stopAtFirstIn) {
                        stopAtFirstIn = false
                        pause()
                    } else {
                        playVideo(mCurrentPlayPosition)
                    }
                    if (mVideoAdapter.getData() == null || mVideoAdapter.getData().isEmpty()) {
                        val videoBean = mVideoAdapter.getData()[mCurrentPlayPosition]
                        reportAnaly(videoBean.share, 0)
                    }
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * Installs the one-shot start listener, then a scroll listener that both resumes after an
     * auto-advance and triggers paging.
     */
    private fun loadMoreData() {
        initGlobal()
        getMBinding().recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private val minLeftItemCount = 5
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // After a completion with auto-advance, smoothScrollToPosition usually yields
                // SETTLING then IDLE. With mState = [SETTLING, IDLE], the size is 2 and the first
                // state is SETTLING, so the next video is played. playVideo clears the log.
                mState.add(newState)
                if (isComplete && mState.size == 2) {
                    val firstState = mState[0]
                    if (firstState == RecyclerView.SCROLL_STATE_SETTLING) {
                        playVideo(mCurrentPlayPosition)
                    }
                }
            }

            // Three cases page: the last fully visible item is the last one; there are more than
            // five items and it is exactly five from the end; or there are five or fewer items.
            // Example: with 20 items, positions 15 and 19 trigger a load.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val findLastCompletelyVisibleItemPosition: Int = mLinearLayoutManager.findLastCompletelyVisibleItemPosition()
                val itemCount: Int = mLinearLayoutManager.getItemCount()
                // Skips while a page or refresh is pending, so a burst of scroll events starts at
                // most one request.
                if (isLoadingMore || isRefrsh) {
                    return
                }
                if (findLastCompletelyVisibleItemPosition == mLinearLayoutManager.getItemCount() - 1) {
                    loadMoreDataPage()
                } else if (itemCount > minLeftItemCount) {
                    if (findLastCompletelyVisibleItemPosition == itemCount - minLeftItemCount) {
                        loadMoreDataPage()
                    }
                } else {
                    loadMoreDataPage()
                }
            }
        })
    }

    /**
     * Chooses the list path. News-play mode pages the search endpoint; -1001 uses either the
     * special's news or the caller's url; otherwise the default feed. Example: page 3 on the
     * default feed gives /sblog/news/selfies/20-3.
     */
    override fun loadMore() {
        //-1001  新闻视频地址过来的
        var listUrl: String = if (isNewsPlayModle) {
            "/search/6/_/20-$page"
        } else if (mHttpType == -1001) {
            // Non-special -1001 launches build their url from news_url in requetNewsList instead.
            if (!isVideoSpecia) {
                requetNewsList()
                return
            }
            "/news/specials/" + requireActivity().getIntent().extras?.get("id") + "/news/20-" + page
        } else {
            "/sblog/news/selfies/20-$page"
        }


        // loadMoreBody receives the path and this fragment. On failure, page is decremented so the
        // next trigger asks for the same page again.
        scopeNetLife {
            //设置页面
            loadMoreBody(listUrl,this@DjhChannelVideoPlayerFragment)
        }.catch {
            // An error page is shown only when nothing is loaded yet. A failed later page keeps
            // the current list.
            if(mVideoAdapter.itemCount == 0) {
                //首次加载失败
                showError()
            }
            isLoadingMore = false
            page--
            getMBinding().swipeRefreshId.setRefreshing(false)
        }
    }

    /**
     * 播放视频
     *
     * @param position
     */
    private fun playVideo(position: Int) {
        // Both flags are cleared before the early return, so they reset even when the item has no
        // laid-out view yet.
        isComplete = false
        isLoadMore = false
        // Returns when the position has no attached view, for example -1 from
        // findFirstVisibleItemPosition on an empty layout.
        val viewByPosition = mLinearLayoutManager.findViewByPosition(position) ?: return
        // The timer is created only once, on the first video, and lives until onDestroy.
        if (mTimer == null) {
            mTimer = Timer()
            startTime()
        }
        if (mIjkVideoView != null) {
            mIjkVideoView!!.stopPlayback()
        }
        // The old stream is stopped and leave() reports the previous item before mTempVideo is
        // replaced. Each item's enter is therefore followed by its leave.
        leave()
        mTempVideo = mVideoAdapter.getItemData(position)
        //上传分享信息
        enter(mTempVideo)
        // Writes this item's id and commentCount back into the activity intent.
        setIntentData(mTempVideo!!)
        mTikTokController!!.setThumbSize(mTempVideo!!.face)
        val thumb = mTikTokController!!.getThumb()
        //加载视频封面
        display(thumb, mVideoAdapter.getItemData(position)!!.face)
        val playUrl = AppUtils.getPlayUrl(mVideoAdapter.getItemData(position)!!.video)
        mIjkVideoView!!.setUrl(playUrl)
        mIjkVideoView!!.start()
        mPlayStartTime = System.currentTimeMillis()
        isPause = false
        mTikTokController!!.setCurrentData(mVideoAdapter.getItemData(position)!!)
        mTikTokController!!.setId(mVideoAdapter.getItemData(position)!!.id)
        // comment_type 1 opens the comment sheet for the first video played. Resetting the extra
        // to 0 stops later videos from reopening it.
        if (requireActivity().intent.getIntExtra("comment_type", 0) == 1) {
            //新闻视频详情直接跳转评论
            val title = mVideoAdapter.getItemData(position)!!.title
            val user = mVideoAdapter.getItemData(position)?.user
            val name = user?.nick
            showCommentDialog(title, name)
            requireActivity().intent.putExtra("comment_type", 0) //避免多次弹出
        }
        // A view can have only one parent. The shared player is removed from its previous
        // FrameLayout before being added to this item's video_view.
        val group = viewByPosition.findViewById<FrameLayout>(R.id.video_view)
        val parent = mIjkVideoView!!.getParent()
        if (parent is FrameLayout) {
            parent.removeView(mIjkVideoView)
        }
        group.addView(mIjkVideoView)
        // Fetches counts for the new item. The response reaches the controller through
        // statsCallBack.
        val statsPostBean = StatsPostBean()
        statsPostBean.id = mTempVideo!!.id
        statsPostBean.title = mTempVideo!!.title
        statsPostBean.type = mTempVideo!!.type
        getContentStats(statsPostBean)
        // Clears the scroll-state log, so onScrollStateChanged counts states from this point on.
        mState.clear()
    }

    /**
     * Creates the single player and controller. The static flag allows playback on mobile networks
     * for all players, and looping is off so completion can fire.
     */
    private fun initPlay() {
        mIjkVideoView = TikTokVideoView(requireActivity())
        BaseIjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = true
        mIjkVideoView!!.setLooping(false)
        mTikTokController = TikTokController(requireActivity())
        mTikTokController!!.setOnClickListener(this)
        mIjkVideoView!!.setVideoController(mTikTokController)
        mIjkVideoView!!.setCustomMediaPlayer(
            AppUtils.createCustomMediaPlayer(
                requireActivity(),
                null,
                null
            )
        )
        // On completion, the current video restarts in three cases: it is the last item, auto-play
        // is off, or the comment sheet is open. Otherwise the position advances and a smooth
        // scroll starts. Example: with 10 items at position 9, resetVideo runs.
        mTikTokController!!.playComplete {
            mState.clear()
            isComplete = true
            if (mCurrentPlayPosition >= mVideoAdapter.itemCount - 1) {
                resetVideo()
            } else {
                if (!dialogShowing && SettingConfigUtils.isAutoPlayEnabled()) {
                    mCurrentPlayPosition++
                    //滚动到下个位置
                    getMBinding().recyclerView.smoothScrollToPosition(mCurrentPlayPosition)
                } else {
                    resetVideo()
                }
            }
        }
    }

    //刷新当前播放视频的数据
    internal fun notifyChangeVideo() {
        // Re-sends the current item to the controller so that like counts and follow state are
        // redrawn. It needs a non-null item at mCurrentPlayPosition.
        mTikTokController?.setCurrentData(mVideoAdapter.getItemData(mCurrentPlayPosition)!!)
    }

    /**
     * Only likes: an item whose liked is not 0 returns at once, so this path never unlikes. It
     * sends the click event, requests the like, then reports action code 2.
     */
    private fun addGz(pos: Int) {
        //0 未点赞  1 点赞
        if (mVideoAdapter.getItemData(pos)!!.liked != 0) {
            return
        }
        val itemData = mVideoAdapter.getItemData(pos)!!
        QtAnalytics.builder(TrackEventEnum.CLK_ARTICLE_DETAIL.eventCode, TrackEventEnum.PAGE_ARTICLE_DETAILS.eventCode)
            .eventName(TrackEventEnum.CLK_ARTICLE_DETAIL.eventName)
            .eventCode(TrackEventEnum.CLK_ARTICLE_DETAIL.eventCode)
            .title(itemData.title).contentId(itemData.id.toString())
            .author(itemData.user?.nick).contentType("其他").isOriginal("否")
            .buttonName("点赞").actionType("点赞").build().send()
        requestAddLike(mVideoAdapter.getItemData(pos)!!.id, RequestMethod.GET, pos)
        reportAnaly(mVideoAdapter.getItemData(pos)!!.share, 2)
    }

    private fun requestAddLike(videoId: Int, requestMethod: RequestMethod, pos: Int) {
        // Path is /{type}/{id}/like, sent with DELETE or GET as requestMethod says. Example: type
        // 73 and id 5 give /73/5/like.
        val urlLike = "/${mVideoAdapter.getItemData(pos)!!.type}/${videoId}/like"
        scopeNetLife {
            if (requestMethod == RequestMethod.DELETE) Delete<String>(urlLike).await()
            else Get<String>(urlLike).await()

            // After success, the current item's count moves by one: DELETE lowers it and GET
            // raises it, so 10 likes become 11 after a GET.
            var likeLong: Int = (mVideoAdapter.getItemData(mCurrentPlayPosition)!!.likes)
            if (requestMethod == RequestMethod.DELETE) {
                likeLong--
            } else {
                likeLong++
            }
            mVideoAdapter.getItemData(mCurrentPlayPosition)!!.liked = 1
            // Other screens are told through code 9026, carrying this position and the liked
            // value, on the default EventBus.
            EventBus.getDefault().post(AppConstant().setCode(9026)
                                           .setPosition(mCurrentPlayPosition)
                                           .setLiked(
                                               (mVideoAdapter.getItemData(pos)!!.liked))
            )
            mVideoAdapter.getItemData(mCurrentPlayPosition)!!.likes
            mVideoAdapter.getItemData(mCurrentPlayPosition)!!.likes = likeLong
            notifyChangeVideo()
            val itemData = mVideoAdapter.getItemData(pos)!!
            QtAnalytics.builder(TrackEventEnum.CLK_ARTICLE_DETAIL_RESULT.eventCode, TrackEventEnum.PAGE_ARTICLE_DETAILS.eventCode)
                .eventName(TrackEventEnum.CLK_ARTICLE_DETAIL_RESULT.eventName)
                .eventCode(TrackEventEnum.CLK_ARTICLE_DETAIL_RESULT.eventCode)
                .title(itemData.title).contentId(itemData.id.toString())
                .author(itemData.user?.nick).contentType("其他").isOriginal("否")
                .buttonName("点赞").actionType("点赞").build().send()
        }.catch {
            // Network or parse errors go to the base class's onError, and no counts are changed.
            onError(it)
        }
    }

    private fun getContentStats(statsPostBean: StatsPostBean) {
        // Posts the stats body to /stats and hands the parsed counts to statsCallBack.
        scopeNetLife {
            val stats: StatsBean = Post<StatsBean>("/stats") { statsBody(statsPostBean) }.await()
            statsCallBack(stats)
        }
    }

    protected fun statsCallBack(stats: StatsBean?) {
        mTikTokController?.updateCount(stats)
    }

    /**
     * Starts playback only when the position changes and is below itemCount. It then always stores
     * the position, even when nothing plays.
     */
    private fun scrollPlayPostion(position: Int) {
        if (mCurrentPlayPosition != position) {
            if (mVideoAdapter.itemCount > 0 && position < mVideoAdapter.itemCount) {
                playVideo(position)
            }
        }
        mCurrentPlayPosition = position
    }

    /**
     * Restarts the current video from the beginning, used when there is no auto-advance after
     * completion.
     */
    private fun resetVideo() {
        mIjkVideoView!!.stopPlayback()
        mIjkVideoView!!.seekTo(0)
        mIjkVideoView!!.start()
    }

    /**
     * Reports action 0 with the item's share data and starts page timing. leave() later ends that
     * timing.
     */
    private fun enter(model: VideoBean?) {
        if (model != null) {
            reportAnaly(model.share, 0)
            QtAnalytics.builder(TrackEventEnum.PAGE_ARTICLE_DETAILS.eventCode, TrackEventEnum.PAGE_ARTICLE_DETAILS.eventName)
                .build().pageStart()
        }
    }

    private fun leave() {
        // Does nothing before the first video. Otherwise it ends page timing for the previous item
        // and sends a pageview with action 1 and its publish time.
        val mTempVideo = this.mTempVideo ?: return
        reportAnaly(mTempVideo.share, 1)
        val analytics = QtAnalytics.builder(TrackEventEnum.PAGE_ARTICLE_DETAILS.eventCode, TrackEventEnum.PAGE_ARTICLE_DETAILS.eventName)
            .eventName(TrackEventEnum.PAGE_ARTICLE_DETAILS.eventName)
            .eventCode(TrackEventEnum.PAGE_ARTICLE_DETAILS.eventCode)
            .pageCode(TrackEventEnum.PAGE_ARTICLE_DETAILS.eventCode)
            .eventType("pageview")
            .title(mTempVideo.title).contentId(mTempVideo.id.toString())
            .author("无").contentType("其他").isOriginal("是").publishTime(mTempVideo.intime.toString()).build()
        analytics.pageEnd()
        analytics.send()
    }

    /**
     * Pauses while playing; when not playing and not yet paused, it stops playback instead. It
     * always marks paused, which also stops the timer updating mPlayTime.
     */
    private fun pause() {
        if (mIjkVideoView != null) {
            if (mIjkVideoView!!.isPlayState()) {
                mIjkVideoView!!.pause()
            } else if (!isPause) {
                mIjkVideoView!!.stopPlayback()
            }
        }
        isPause = true
    }

    /**
     * Merges one loaded page. Spinners stop first; a pending refresh empties the list and releases
     * the player before anything is added.
     */
    internal fun setRequestData(what: Int, code: Int, data: MutableList<VideoBean>?) {
        getMBinding().swipeRefreshId.setRefreshing(false)
        get_binding().loadingView.stopLoading()
        if (isRefrsh) {
            setRefrsh(false)
            mVideoAdapter.clear()
            mIjkVideoView?.release()
        }
        isLoadingMore = false
        if (code ==  200 && data != null && data!!.size > 0) {
            var isSpecial = false
            // For -1001 lists, the first item matching mSelectId becomes the start position, and
            // mSelectId is cleared so later pages are not searched. Example: a match at index 4
            // sets mCurrentPlayPosition to 4.
            if (mHttpType == -1001) {
                run {
                    var i = 0
                    val len = data!!.size
                    while (i < len) {
                        if (mSelectId == data!![i].id) {
                            mSelectId = 0
                            isSpecial = true
                            mCurrentPlayPosition = i
                            break
                        }
                        i++
                    }
                }
            }
            if(mHttpType ==  -1001) {
                mVideoAdapter.addData(data)
                // The start index is clamped to this page's range before it is stored in the
                // intent and scrolled to.
                if (isSpecial) {
                    if (mCurrentPlayPosition >= data!!.size) {
                        mCurrentPlayPosition = data!!.size - 1
                    }
                    if (mCurrentPlayPosition < 0) {
                        mCurrentPlayPosition = 0
                    }
                    setIntentData(data!![mCurrentPlayPosition])
                    getMBinding().recyclerView.scrollToPosition(mCurrentPlayPosition)
                }
                // When the start item is the last in the list, the next page is requested at once
                // so there is something to swipe to.
                if (mCurrentPlayPosition == mVideoAdapter.itemCount - 1) {
                    loadMoreDataPage()
                }

            } else if (mHttpType ==  -1001) {
                mVideoAdapter.addData(removeRepeate(data)) //新闻视频去除重复防止多播放
            } else {
                // Outside news-play mode, items with an empty video url are dropped before being
                // added.
                if (!isNewsPlayModle) {
                    val iterator = data.iterator()
                    while (iterator.hasNext()) {
                        val videoBean = iterator.next()
                        if (TextUtils.isEmpty(videoBean.video)) {
                            iterator.remove()
                        }
                    }
                }
                mVideoAdapter.addData(data)
                // On page 1, unless news-play mode runs without mIsPlayOne, this scrolls to the
                // top and stores item 0 in the intent. It installs a new one-shot layout listener
                // to start that item.
                if ((!isNewsPlayModle || mIsPlayOne) && page == 1) {
                    setIntentData(data!![0])
                    getMBinding().recyclerView.scrollToPosition(0)
                    mCurrentPlayPosition = 0
                    initGlobal()
                }
            }
        }

        else{
            // A failed or empty page leaves isLoadingMore true, which stops further paging from
            // onScrolled.
            isLoadingMore=true
        }
    }

    internal fun initAddData(newslist: ArrayList<VideoBean>) {
        // Start position comes from the pos extra. s_id defaults to 1, and urlType and isLoad are
        // read from the intent.
        mCurrentPlayPosition = requireActivity().getIntent().getIntExtra("pos", 0)
        mSelectId = requireActivity().getIntent().getIntExtra("s_id", 1)
        mHttpType = requireActivity().getIntent().getIntExtra("urlType", 0)
        isLoad = requireActivity().getIntent().getBooleanExtra("isLoad", true)
        getMBinding().swipeRefreshId.setEnabled(isLoad)
        mVideoAdapter.addData(newslist)
        // When s_id is in the list, the position is moved to its index and aligned to the top, and
        // the method returns there.
        if (mSelectId > 0) {
            var i = 0
            val len = newslist.size
            while (i < len) {
                if (newslist[i].id == mSelectId) {
                    mCurrentPlayPosition = i
                    mLinearLayoutManager.scrollToPositionWithOffset(i, 0)
                    return
                }
                i++
            }
        }
        getMBinding().recyclerView.scrollToPosition(mCurrentPlayPosition)
        get_binding().loadingView.stopLoading()
    }

    private fun requestDetial(bean: VideoBean) {
        val url: String
        // Type 73 fetches /sblog/news/{id} and type 2 fetches /news/{id}. Any other type is shown
        // directly as a one-item list.
        if (bean.type == 73) {
            url = "/sblog/news/" + bean.id
        } else if (bean.type == 2) {
            url = "/news/" + bean.id
        } else {
            val list = ArrayList<VideoBean>()
            list.add(bean)
            initAddData(list)
            return
        }
        scopeNetLife {
            //设置页面
            requestDetialBody(url,bean,this@DjhChannelVideoPlayerFragment)
        }.catch {
            if (mVideoAdapter.itemCount == 0) {
                //首次加载失败
                showError()
            }
        }
    }

    internal fun requestNewsList(ls: List<ColunmNewsListBean>) {
        val searchRequest = SearchRequest()
        val ids: MutableList<Int> = ArrayList()
        // Only columns of type 64 or 73 contribute ids. Others are ignored, and duplicates are
        // kept.
        for (i in ls.indices) {
            if (ls[i].type == 64 || ls[i].type == 73) {
                ids.add(ls[i].id)
            }
        }
        // mSelectId is put first only when the start position is negative and the id is not
        // already listed. Example: ids [7, 9], mSelectId 3 and position -1 give [3, 7, 9].
        if (mSelectId > 0 && mCurrentPlayPosition < 0 && !ids.contains(mSelectId)) {
            ids.add(0, mSelectId)
        }
        searchRequest.ids = ids
        scopeNetLife {
            //设置页面
            val videoBean = Post<ArrayList<VideoBean>>("/sblog/news/selfies/search") { requestNewsListBody(searchRequest) }.await()
            // The result is passed on with fixed codes 5006 and 200, so setRequestData treats any
            // parsed list as a success.
            setRequestData(5006, 200, videoBean)
        }.catch {
            if (mVideoAdapter.itemCount == 0) {
                //首次加载失败
                showError()
            }
        }
    }

    override fun onItemChildClick(adapter: SuperBaseAdapter<*>?, view: View?, position: Int) {

    }

    /**
     * Shows the refresh spinner and reloads from page 1.
     */
    override fun notifyFragmentFlash() {
        get_binding().swipeRefreshId.setRefreshing(true)
        onRefresh()
    }

    @QtDataInstrumented
    override fun onClick(view: View) {
        // Actions run only when ButtonClickUtils.isFastClick() returns true. Every action targets
        // the item at mCurrentPlayPosition.
        if (ButtonClickUtils.isFastClick()) {
            when (view.id) {
                R.id.item_view_pager_user_id, R.id.play_item_user_name_id -> {
                    isClickGz = false
                    PluginManager.getPlugin(DJChannelPlugin::class.java)
                        .startChannel(requireActivity(), mVideoAdapter.getItemData(mCurrentPlayPosition)!!.user.id)
                }
                // Following needs a login. Without one, the login screen opens instead.
                R.id.item_view_pager_add_id -> {
                    if (XSBCoreApplication.getInstance().isLogin) addGzRequest(mCurrentPlayPosition)
                    else {
                        VideoUtils.goLogin(requireActivity())
                    }
                }

                R.id.play_like_click_root_id -> {
                    // When the isDrarts extra is true, like, comment and share all do nothing.
                    if(!requireActivity().getIntent().getBooleanExtra("isDrarts", false))
                        addGz(mCurrentPlayPosition)
                }

                R.id.play_like_click_comment_root_id -> {

                    if(!requireActivity().getIntent().getBooleanExtra("isDrarts", false)) {
                        val title = mVideoAdapter.getItemData(mCurrentPlayPosition)!!.title
                        val user = mVideoAdapter.getItemData(mCurrentPlayPosition) ?.user
                        val name = user?.nick

                        showCommentDialog(title, name)
                    }

                }

                R.id.play_like_click_shared_num_root_id -> {
                    if(!requireActivity().getIntent().getBooleanExtra("isDrarts", false)) {
                        //share
                        val it = mVideoAdapter.getItemData(mCurrentPlayPosition)!!
                        VideoUtils.share(it, requireActivity())
                        reportAnaly(it.share, 4)
                    }
                }

                // Returns when the item has no circle. Otherwise it opens that circle's detail
                // page using its id as an Int.
                R.id.detail_circle_root_id -> {
                    if (mVideoAdapter.getItemData(mCurrentPlayPosition)!!.circle == null) return
                    CircleDetailMainActivity.startCircleDetail(requireActivity(),
                                                               mVideoAdapter.getItemData(mCurrentPlayPosition)!!.circle.id.toInt()
                    )
                }

            }


        }
    }

    private fun addGzRequest(pos: Int) {
        // Toggles the follow state from FollowUtils' cache: a cached follow is cancelled,
        // otherwise the user is followed. isClickGz stays true until a callback or an error clears
        // it.
        isClickGz = true
        scopeNetLife {

            val id = mVideoAdapter.getItemData(pos)!!.user.id

            if(FollowUtils.checkFollowCache(id)) {
                FollowUtils.cancelFollow(id,{ changeFollow(id,false)},{isClickGz=false})
            }
            else {
                FollowUtils.follow(id,{ changeFollow(id,true); isClickGz=false},{isClickGz=false})
            }
        }.catch {
            isClickGz=false
            onError(it)
        }
    }

    /**
     * 修改关注状态
     *
     * @param uid
     * @param flag
     */
    private fun changeFollow(uid: Int, flag: Boolean) {
        // One author can appear many times, so every item by that user is updated. Only a match at
        // the current position redraws the controller.
        for (i in 0 until mVideoAdapter.itemCount) {
            if (uid == mVideoAdapter.getItemData(i)!!.user.id) {
                mVideoAdapter.getItemData(i)!!.user.follow = if (flag) 1 else 0
                if (mCurrentPlayPosition == i) notifyChangeVideo()
            }
        }
    }
    private fun removeRepeate(list: MutableList<VideoBean>): MutableList<VideoBean> {
        var list = list
        // On API 24 and above, drops items already in the adapter, compared with equals. On older
        // versions the list is returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val data = mVideoAdapter.getData()
            list = list.stream().filter { !data.contains(it) }
                .collect(Collectors.toList())
        }
        return list
    }

    private fun showError() {
        // Clears isLoadMore so that loadData may start the first load again, and shows the network
        // error page with retry enabled.
        isLoadMore = false
        get_binding().loadingView.stopLoadingError(
            com.melnefen.jxttn.attendance.R.mipmap.default_page_network,
            getString(com.melnefen.jxttn.attendance.R.string.xsb_core_net_noNet),
            true
        )
    }

    /**
     * 请求最新的新闻视频列表
     */
    private fun requetNewsList() {
        // Appends paging to news_url in three ways: isuserto adds &page=N; circle-topic urls get
        // 20-N directly; all others get /20-N, plus ?keyword= when search_key is set. Example:
        // page 2 with key k gives url/20-2?keyword=k.
        var url: String = mNewsUrl!!
        if (requireActivity().getIntent().getBooleanExtra("isuserto", false)) {
            url += "&page=$page"
        } else if (!url.contains("topics/circles")) {
            url += "/20-$page"
            val key = requireActivity().getIntent().getStringExtra("search_key")
            if (!TextUtils.isEmpty(key)) {
                url += "?keyword=$key"
            }
        } else {
            url += "20-$page"
        }
        scopeNetLife {
            //设置页面
            requetNewsListBody(url,this@DjhChannelVideoPlayerFragment)
        }.catch {
            // Same rollback as loadMore: page is decremented so the failed page is asked for
            // again.
            if(mVideoAdapter.itemCount == 0) {
                //首次加载失败
                showError()
            }
            isLoadingMore = false
            page--
            getMBinding().swipeRefreshId.setRefreshing(false)
        }
    }


    fun loadMoreDataPage() {
        // Public entry point for the next page. It does nothing when isLoad is false; otherwise it
        // increments page and marks loading before loadMore.
        if (!isLoad) return
        page++
        isLoadingMore = true
        loadMore()
    }

    private fun startTime() {
        // Runs on the Timer's own thread, first immediately and then every 1000 ms, so mPlayTime
        // is written from that thread.
        mTimer!!.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                if (!isPause) {
                    mPlayTime = System.currentTimeMillis()
                }
            }
        }, 0, 1000)

    }

    /**
     * Releases the player and cancels the timer. mTimer is reset to null, so a later playVideo
     * would create a new one.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mIjkVideoView != null) {
            mIjkVideoView!!.release()
        }
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer = null
        }
    }

    /**
     * Restarts at page 1. isRefrsh makes setRequestData replace the list instead of appending to
     * it.
     */
    override fun onRefresh() {
        setRefrsh(true)
        page=1
        loadMore()
    }

    /**
     * Keeps the flag and the spinner in step, so both show the same refresh state.
     */
    private fun setRefrsh(refreshing: Boolean) {
        isRefrsh = refreshing
        get_binding().swipeRefreshId.setRefreshing(isRefrsh)
    }

    /**
     * 设置返回数据到intent
     * @param data
     */
    private fun setIntentData(data: VideoBean) {
        // Keeps the current item's id and comment count in the activity intent, so they track the
        // video on screen.
        requireActivity().intent.putExtra("id", data.id)
        requireActivity().intent.putExtra("commentCount", data.commentCount)
    }

    private fun showCommentDialog(title: String, nick: String?) {
        val popu = LiteVideoButtomPopu(get_vModel())
        // Falls back to @nick as the title when the title is empty. dialogShowing blocks
        // auto-advance until the dismiss callback clears it.
        var ts = if (TextUtils.isEmpty(title)) "@$nick" else title
        dialogShowing = true
        popu.videoBean = mVideoAdapter.getItemData(mCurrentPlayPosition)
        popu.setTitleSts(ts)
        popu.show(childFragmentManager,"commentDialog"){
            dialogShowing=false
        }
    }



    override fun isDarkMode(): Boolean {
        return true
    }


    /**
     * Leaving the tab pauses playback, and onTabResume restarts or resumes it.
     */
    override fun onTabPause() {
        super.onTabPause()
        pause()
    }

    override fun onTabResume() {
        super.onTabResume()
        resumeVideo()
    }

    /**
     * Calls start when the player is not in play state and resume otherwise. It then clears
     * isPause so the timer updates mPlayTime again.
     */
    private fun resumeVideo() {
        if (mIjkVideoView != null) {
            if (!mIjkVideoView!!.isPlayState()) {
                mIjkVideoView!!.start()
            } else {
                mIjkVideoView!!.resume()
            }
        }
        isPause = false
    }

}
