/*
 * Pages a column's videos into a vertical ViewPager2 of VideoPageFragment pages through
 * NewsViewModel.getNewsList. loadData sets page and loading; the data observer replaces or extends
 * the pager's list; the state observer clears loading, handles empty or failed answers and stops
 * the spinner. Nearing the end of the list loads the next page.
 */
package com.pellavia.www.company.young.news.ui.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pellavia.comm.base.BaseFragment
import com.pellavia.comm.base.BaseFragmentStateAdapter
import com.pellavia.comm.base.apiState
import com.pellavia.comm.complete
import com.pellavia.comm.entity.ColumnEntity
import com.pellavia.comm.entity.NewsEntity
import com.pellavia.comm.utils.VideoProxy
import com.pellavia.www.company.young.news.databinding.FragVideoListBinding
import com.pellavia.www.company.young.news.ui.vm.NewsViewModel

/**
 * A column's videos one to a page, swiped up and down (route /news/video/list); pulled down at the
 * top it loads again, near the last page it loads the next ten. With BOOLEAN (isCache) the video a
 * news row handed on comes first and its column's videos follow. States: 3 loading, 0 the videos,
 * 2 nothing, 1 failed (a tap on it loads again).
 */
class VideoListFragment : BaseFragment<FragVideoListBinding>() {
    @JvmField
    var isCache = false

    @JvmField
    var column: ColumnEntity? = null

    /**
     * The page to show once page 1 arrives; it is used only when it falls inside the loaded list.
     */
    @JvmField
    var initIndex = 0

    @JvmField
    var modelId = ""

    private var page = 1

    /** Whether the server may have more after the last page. */
    private var hasMore = true

    /** A page is on its way. */
    private var loading = false

    private val mModel: NewsViewModel by lazy { ViewModelProvider(this)[NewsViewModel::class.java] }

    val mAdapter by lazy {
        object : BaseFragmentStateAdapter<NewsEntity>(this) {
            override fun createFragment(index: Int, data: NewsEntity): Fragment = VideoPageFragment().apply {
                arguments = Bundle().apply {
                    // Each page gets its video and the isCache flag in its arguments.
                    putSerializable("DATA", data)
                    putBoolean("BOOLEAN", isCache)
                }
            }
        }
    }

    /** The cached video, when the list starts from one. */
    private val cached: NewsEntity? get() = if (isCache) VideoProxy.cache else null

    override fun initView() {
        binding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.viewPager.adapter = mAdapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Pull-to-refresh is enabled only while the first video shows.
                binding.refreshLayout.setEnableRefresh(position == 0)
                // Loads more when one of the last two pages is selected, unless a load is running
                // or the last answer was short: with 10 videos, reaching index 8 asks for the next
                // page.
                if (hasMore && !loading && position >= mAdapter.itemCount - 2) loadData(false)
            }
        })
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { loadData(true) }
        binding.multiStateView.getView(1)?.setOnClickListener {
            showStateView(3)
            loadData(true)
        }
    }

    override fun initData() {
        mModel.getNewsListLiveData.observeInFragment(this) { list ->
            val videos = list.filter { !it.videoUrl.isNullOrEmpty() && it.contentid != cached?.contentid }
            // On page 1 the list is replaced and the cached video goes first; videos without a URL
            // and repeats of the cached one were filtered out above.
            if (page == 1) mAdapter.setData(listOfNotNull(cached) + videos)
            else mAdapter.datas.addAll(videos).also { mAdapter.notifyItemRangeInserted(mAdapter.itemCount - videos.size, videos.size) }
            // A page of fewer than ten items ends paging; the count is of the unfiltered list.
            hasMore = list.size >= 10
            if (page == 1 && initIndex in 1 until mAdapter.itemCount) binding.viewPager.setCurrentItem(initIndex, false)
            showStateView(0)
        }
        mModel.getNewsListLiveData.state.observeInFragment(this) {
            // onFinish ends paging and shows the empty state, unless a cached video exists, in
            // which case the list is reset to that video alone.
            apiState(
                it,
                onFinish = {
                    hasMore = false
                    if (cached == null) showStateView(2) else mAdapter.setData(listOfNotNull(cached)).also { showStateView(0) }
                },
                onError = { _, _ -> if (page == 1 && mAdapter.itemCount == 0) showStateView(1) },
                onComplete = {
                    loading = false
                    binding.refreshLayout.complete()
                }
            )
        }
        LiveEventBus.get("eventVideoListTop", String::class.java).observe(viewLifecycleOwner) {
            // Only the list that is visible reacts, so lists in other columns keep their place.
            if (mBarProxy.isUIVisible) {
                binding.viewPager.setCurrentItem(0, false)
                binding.refreshLayout.autoRefresh()
            }
        }
    }

    override fun lazyData() {
        showStateView(3)
        loadData(true)
    }

    /** Page 1 again (refresh) or the next page of the column's videos. */
    private fun loadData(refresh: Boolean) {
        // The column's channel is used first, then the cached video's; with neither, the empty
        // state shows and no request is sent.
        val channelId = column?.channelId ?: cached?.channelId
        if (channelId == null) {
            showStateView(2)
            return
        }
        page = if (refresh) 1 else page + 1
        // Set before the request and cleared in onComplete, so onPageSelected cannot send a second
        // request for the same page.
        loading = true
        mModel.getNewsList(page, column?.type ?: 1, channelId, modelId)
    }

    private fun showStateView(state: Int) {
        binding.multiStateView.viewState = state
    }
}
