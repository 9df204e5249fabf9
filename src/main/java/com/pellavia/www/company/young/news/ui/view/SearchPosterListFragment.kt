/*
 * Lists poster search results the same way as the other result tabs, paging through
 * getSearchPoster and getSearchPosterListLiveData and raising page on each delivery. It also
 * listens for COLLECTION events on LiveEventBus, so a change to a poster's collected state made
 * anywhere updates the matching rows here. login() checks that the reader is signed in before a
 * collect.
 */
package com.pellavia.www.company.young.news.ui.view

import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pellavia.comm.AppPrefs
import com.pellavia.comm.base.BaseFragment
import com.pellavia.comm.base.apiState
import com.pellavia.comm.complete
import com.pellavia.comm.entity.CollectionEvent
import com.pellavia.comm.finishMore
import com.pellavia.comm.setPageData
import com.pellavia.www.company.young.news.databinding.FragNewsListBinding
import com.pellavia.www.company.young.news.ui.vm.NewsViewModel
import com.therouter.TheRouter

/**
 * The city posters of a search (route /news/searchPosterList, the words in DATA), ten a page; a
 * signed-in reader collects one or takes it back. States: 3 loading, 0 the list, 2 nothing, 1 failed.
 */
class SearchPosterListFragment : BaseFragment<FragNewsListBinding>() {
    @JvmField
    var searchText: String = ""

    private var page = 1

    /**
     * lazy runs the factory once, on first use, and keeps the model it returns.
     */
    private val mModel: NewsViewModel by lazy(SearchPosterModelFactory(this))

    val mAdapter: PosterAdapter by lazy(SearchPosterAdapterFactory())

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = mAdapter
        // Set here in initView, as the adapter sends its collect taps only to this callback.
        mAdapter.onCollect = SearchPosterCollectAction(this)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { loadData(true) }
        mAdapter.loadMoreModule.setOnLoadMoreListener { loadData(false) }
        binding.multiStateView.getView(1)?.setOnClickListener {
            showStateView(3)
            loadData(true)
        }
    }

    override fun initData() {
        mModel.getSearchPosterListLiveData.observeInFragment(this) {
            // setPageData is given the page before it is raised.
            mAdapter.setPageData(page, it) { showStateView(0) }
            page++
        }
        mModel.getSearchPosterListLiveData.state.observeInFragment(this) {
            apiState(
                it,
                onSuccess = { list -> mAdapter.finishMore(list) },
                onFinish = { showStateView(2) },
                onError = { _, _ -> if (page == 1) showStateView(1) else mAdapter.loadMoreModule.loadMoreFail() },
                onComplete = { binding.refreshLayout.complete() }
            )
        }
        // a poster collected or taken back shows its new state
        LiveEventBus.get("COLLECTION", CollectionEvent::class.java).observe(viewLifecycleOwner) { event ->
            mAdapter.data.forEachIndexed { index, poster ->
                if (poster.id == event.contentId) {
                    // Every row whose id matches is updated, so each copy of one poster changes.
                    poster.iscollect = if (event.isCollection) 1 else 0
                    // The adapter's positions count its header views as well, so the header count
                    // is added to the data index: with one header, data item 2 is row 3.
                    mAdapter.notifyItemChanged(index + mAdapter.headerLayoutCount)
                }
            }
        }
    }

    override fun lazyData() {
        showStateView(3)
        loadData(true)
    }

    /** True when signed in; otherwise the sign-in page opens and false is returned. */
    fun login(): Boolean {
        if (AppPrefs.isLogin()) return true
        TheRouter.build("/mine/login").navigation()
        return false
    }

    private fun loadData(refresh: Boolean) {
        if (refresh) page = 1
        // Asks for posters with the words alone; unlike the news and video tabs, no type is sent.
        mModel.getSearchPoster(page, searchText)
    }

    private fun showStateView(state: Int) {
        binding.multiStateView.viewState = state
    }
}
