/*
 * Requests one column's news from NewsViewModel, using the column's type and channelId plus the
 * model id, and hands each outcome to small action objects built around this fragment. page counts
 * from 1 and moves before each request. Refresh, the retry view, load-more and a second tap on the
 * news tab all lead back to loadData. The fragment also posts on TOP_STATUS whether the list sits
 * at its top, and shows the header space when showHeader is set.
 */
package com.pellavia.www.company.young.news.ui.view

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pellavia.comm.base.BaseFragment
import com.pellavia.comm.base.apiState
import com.pellavia.comm.entity.ColumnEntity
import com.pellavia.comm.isVisible
import com.pellavia.comm.utils.FloatProxy
import com.pellavia.comm.utils.LocationProxy
import com.pellavia.www.company.young.news.databinding.FragNewsListBinding
import com.pellavia.www.company.young.news.ui.adapter.NewsListAdapter
import com.pellavia.www.company.young.news.ui.vm.NewsViewModel

/**
 * The news of one column (route /news/list): ten a page from the server, pulled down to refresh,
 * more at the end. States: 3 loading, 0 the list, 2 nothing, 1 failed (a tap on it loads again).
 */
class NewsListFragment : BaseFragment<FragNewsListBinding>() {
    @JvmField
    var showHeader = false

    /**
     * When null, loadData sends no request.
     */
    @JvmField
    var column: ColumnEntity? = null

    @JvmField
    var modelId: String = ""

    /** The page last asked for. */
    var page = 1

    /** Whether a media row sits at the top, under the header space. */
    var isAddCls2 = false

    private val mModel: NewsViewModel by lazy { ViewModelProvider(this).get(NewsViewModel::class.java) }

    val mAdapter: NewsListAdapter by lazy(CreateNewsListAdapterAction(this))

    private val mFloatProxy: FloatProxy by lazy(FloatProxyProvider(this))

    /** The reader's position, which a city column (type 5) asks for before its news. */
    val mLocationProxy: LocationProxy by lazy { LocationProxy(requireActivity(), mModel.locationLiveData) }

    /** The list lies on the news tab's own background. */
    fun isNewsListBg(): Boolean = parentFragment is NewsFragment

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.addOnScrollListener(TopStatusScrollListener(this))
        // Pull-down only; further pages come from the adapter's load-more.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { loadData(true) }
        mAdapter.loadMoreModule.setOnLoadMoreListener { loadData(false) }
        binding.multiStateView.getView(1)?.let { it.setOnClickListener(RetryClickListener(it, 800L, this)) }
        // Only reads the lazy property, so the float proxy is created when the view is set up.
        mFloatProxy
        setHeaderViewMargin()
    }

    override fun initData() {
        mModel.getNewsListLiveData.state.observe(viewLifecycleOwner) {
            apiState(
                it,
                onSuccess = { data ->
                    FinishMoreActionA(this)(data as List<*>)
                    ShowState0AndMarginAction(this)()
                },
                onFinish = ShowState2ActionA(this),
                onError = LoadErrorActionA(this),
                onComplete = CompleteRefreshActionA(this)
            )
        }
        // A second tap on the news tab: back to the top and load again, on the page on screen.
        LiveEventBus.get("eventNewsListTop", String::class.java).observe(viewLifecycleOwner) {
            if (mBarProxy.isUIVisible) {
                binding.recyclerView.scrollToPosition(0)
                // autoRefresh runs the refresh listener, which reloads page 1.
                binding.refreshLayout.autoRefresh()
            }
        }
    }

    override fun lazyData() {
        showStateView(3)
        // A city column starts locating first, and its news is still asked for right away below.
        if (column?.type == 5) LazyStartLocationAction(this)()
        loadData(true)
    }

    /** Loads page 1 again (refresh) or the next page. */
    fun loadData(refresh: Boolean) {
        // Refresh asks for page 1; otherwise the next page, so after page 2 a load-more asks for
        // 3.
        page = if (refresh) 1 else page + 1
        val column = column ?: return
        mModel.getNewsList(page, column.type, column.channelId, modelId)
    }

    fun showStateView(state: Int) {
        binding.multiStateView.viewState = state
    }

    /** Leaves room for the tab's header above the list when the page shows it. */
    fun setHeaderViewMargin() {
        binding.holderView.isVisible(showHeader)
    }

    /** Tells the tab whether this list is scrolled to its top. */
    fun sendTopStatus() {
        // canScrollVertically(-1) is false at the top, so true is posted there.
        LiveEventBus.get(TOP_STATUS, Boolean::class.java).post(!binding.recyclerView.canScrollVertically(-1))
    }

    companion object {
        /**
         * Bus key of the posts sendTopStatus makes.
         */
        const val TOP_STATUS = "eventNewsListTopStatus"
    }
}
