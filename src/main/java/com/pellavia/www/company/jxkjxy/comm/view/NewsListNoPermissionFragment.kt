/*
 * Drives one column's list through a NewsViewModel. loadData picks the page and asks the model.
 * The model's state LiveData returns through apiState, whose handlers, built from this fragment,
 * fill mAdapter and switch the multi-state view. Pull-to-refresh and the adapter's load-more
 * module both end in loadData. sendTopStatus posts under TOP_STATUS whether the list sits at its
 * top.
 */
package com.pellavia.www.company.jxkjxy.comm.view

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pellavia.comm.base.BaseFragment
import com.pellavia.comm.base.apiState
import com.pellavia.comm.entity.ColumnEntity
import com.pellavia.comm.isVisible
import com.pellavia.comm.utils.LocationProxy
import com.pellavia.www.company.young.news.databinding.FragNewsListBinding
import com.pellavia.www.company.young.news.ui.vm.NewsViewModel

/**
 * A column's news for a reader who has not agreed to the privacy terms (route
 * news/list_no_permission): ten a page, pulled down to refresh, more at the end; a city column
 * (type 5) asks for the position first. States: 3 loading, 0 the list, 2 nothing, 1 failed.
 */
class NewsListNoPermissionFragment : BaseFragment<FragNewsListBinding>() {
    /**
     * Read in initView through setHeaderViewMargin, so it has to be set before the view is created
     * to take effect.
     */
    @JvmField
    var showHeader = false

    @JvmField
    var column: ColumnEntity? = null

    /**
     * Passed with every list request that loadData makes.
     */
    @JvmField
    var modelId: String = ""

    /** The page last asked for. */
    var page = 1

    /** Whether a media row sits at the top, under the header space. */
    var isAddCls2 = false

    /**
     * Scoped to this fragment, so the model and its LiveData survive view re-creation but not the
     * fragment.
     */
    val mModel: NewsViewModel by lazy { ViewModelProvider(this)[NewsViewModel::class.java] }

    val mAdapter: NewsListAdapterNoPermission by lazy(AdapterFactory(this))

    val mLocationProxy: LocationProxy by lazy(LocationProxyFactory(this))

    /** The list lies on the news tab's own background. */
    fun isNewsListBg(): Boolean = parentFragment is NewsWithoutPermissionFragment

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.addOnScrollListener(RecyclerScrollListener(this))
        // End-of-list loading comes only from the adapter's load-more module below; the refresh
        // layout handles only the pull-down.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { loadData(true) }
        mAdapter.loadMoreModule.setOnLoadMoreListener { loadData(false) }
        // Only the failed state (1) gets a click listener, and only when the multi-state view
        // holds a view for it.
        binding.multiStateView.getView(1)?.let { it.setOnClickListener(DebouncedClickListener(it, 800L, this)) }
        setHeaderViewMargin()
    }

    override fun initData() {
        // Observed with the view's lifecycle, so a result that arrives after the view is destroyed
        // is not delivered to the old binding.
        mModel.getNewsListLiveData.state.observe(viewLifecycleOwner) {
            apiState(
                it,
                onSuccess = { data ->
                    FinishMoreHandler(this)(data as List<*>)
                    ResetStateAndHeaderMargin(this)()
                },
                onFinish = ShowErrorState(this),
                onError = LoadFailedHandler(this),
                onComplete = RefreshCompleteDismissLoading(this)
            )
        }
    }

    override fun lazyData() {
        showStateView(3)
        // A city column (type 5) starts location before the first request; other columns go
        // straight to page 1.
        if (column?.type == 5) StartLocationLambda(this)()
        loadData(true)
    }

    /** Loads page 1 again (refresh) or the next page. */
    fun loadData(refresh: Boolean) {
        // Example: with pages 1, 2 and 3 loaded, a load-more asks for 4 and a pull-down asks for 1
        // again.
        page = if (refresh) 1 else page + 1
        // Without a column no request is made, so no state callback follows.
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
        // canScrollVertically(-1) is false only when nothing lies above, so true is posted at the
        // top; scrolled down one row, it is true and false is posted.
        LiveEventBus.get(TOP_STATUS, Boolean::class.java).post(!binding.recyclerView.canScrollVertically(-1))
    }

    companion object {
        /**
         * Listeners must use this key with Boolean to receive these posts.
         */
        const val TOP_STATUS = "eventNewsListTopStatus"
    }
}
