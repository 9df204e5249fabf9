/*
 * Pages search results through NewsViewModel.getSearchNews into a pull-to-refresh list. loadData
 * sends page, words and type; the data observer on getSearchListLiveData fills the adapter and
 * raises page; the state observer settles load-more, the empty and failed states and the refresh
 * spinner.
 */
package com.pellavia.www.company.young.news.ui.view

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pellavia.comm.base.BaseFragment
import com.pellavia.comm.base.apiState
import com.pellavia.comm.complete
import com.pellavia.comm.finishMore
import com.pellavia.comm.setPageData
import com.pellavia.www.company.young.news.databinding.FragNewsListBinding
import com.pellavia.www.company.young.news.ui.adapter.NewsListAdapter
import com.pellavia.www.company.young.news.ui.vm.NewsViewModel

/**
 * One tab of the search results (route /news/searchListSub): the news (TYPE 1) or videos (2) whose
 * titles hold the words (DATA), ten a page. States: 3 loading, 0 the list, 2 nothing, 1 failed.
 */
class SearchListFragment : BaseFragment<FragNewsListBinding>() {
    @JvmField
    var type = 1

    @JvmField
    var searchText: String = ""

    /**
     * The next page to ask for: 1 after a refresh, and one higher after each page delivered.
     */
    private var page = 1

    private val mModel: NewsViewModel by lazy { ViewModelProvider(this)[NewsViewModel::class.java] }

    val mAdapter: NewsListAdapter by lazy { NewsListAdapter(lifecycle) }

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = mAdapter
        // Load-more comes from the adapter's module here, not from the refresh layout.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { loadData(true) }
        mAdapter.loadMoreModule.setOnLoadMoreListener { loadData(false) }
        // A tap on the failed view shows loading and starts again from page 1.
        binding.multiStateView.getView(1)?.setOnClickListener {
            showStateView(3)
            loadData(true)
        }
    }

    override fun initData() {
        mModel.getSearchListLiveData.observeInFragment(this) {
            mAdapter.setPageData(page, it) { showStateView(0) }
            page++
        }
        mModel.getSearchListLiveData.state.observeInFragment(this) {
            // Failures before any page has arrived since the last reset show the failed state;
            // later ones mark only the load-more row as failed, so the loaded rows stay.
            apiState(
                it,
                onSuccess = { list -> mAdapter.finishMore(list) },
                onFinish = { showStateView(2) },
                onError = { _, _ -> if (page == 1) showStateView(1) else mAdapter.loadMoreModule.loadMoreFail() },
                onComplete = { binding.refreshLayout.complete() }
            )
        }
    }

    override fun lazyData() {
        showStateView(3)
        loadData(true)
    }

    private fun loadData(refresh: Boolean) {
        if (refresh) page = 1
        mModel.getSearchNews(page, searchText, type)
    }

    private fun showStateView(state: Int) {
        binding.multiStateView.viewState = state
    }
}
