/*
 * Shows a paged list of office persons. loadData asks LeaderViewModel for the page held in page;
 * the data observer passes each result to LeaderAdapter and then advances page. The state observer
 * ends the refresh and loading indicators and picks the state view. Pull-to-refresh and the
 * error-view retry both restart from page 1, while load-more fetches the next page.
 */
package com.pellavia.www.company.young.news.ui.view

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.complete
import com.pellavia.comm.finishMore
import com.pellavia.www.company.young.news.R
import com.pellavia.www.company.young.news.databinding.ActLeaderBinding
import com.pellavia.www.company.young.news.ui.vm.LeaderViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.pellavia.comm.base.apiState
import com.pellavia.comm.utils.dismissLoading
import com.pellavia.comm.setPageData

class LeaderActivity : BaseActivity<ActLeaderBinding>(), OnRefreshListener {

    private val mModel: LeaderViewModel by lazy {
        ViewModelProvider(this)[LeaderViewModel::class.java]
    }

    private val mAdapter: LeaderAdapter by lazy {
        LeaderAdapter()
    }

    /**
     * The next page to request. It starts at 1, loadData(true) resets it, and it only rises after
     * data arrives.
     */
    private var page = 1

    internal fun loadData(isFirstPage: Boolean = false) {
        if (isFirstPage) page = 1
        mModel.getOfficePersonList(page)
    }

    internal fun showStateView(state: Int) {
        binding.b.setViewState(state)
    }

    override fun initData() {
        mModel.getOfficePersonListLiveData.observeInActivity(this) {
            mAdapter.setPageData(page, it, {
                showStateView(0)
            })
            // A failed request leaves page unchanged, so the next load asks for the same page
            // again.
            ++page
        }
        mModel.getOfficePersonListLiveData.state.observeInActivity(this) {
            // On error while page is still 1, nothing has loaded yet, so state view 1 is shown,
            // whose child view carries the retry listener. Later failures only mark load-more as
            // failed.
            it.apiState(doLast = {
                binding.d.complete()
                dismissLoading()
            }, doError = { _, _ ->
                if (page == 1) showStateView(1)
                else mAdapter.loadMoreModule.loadMoreFail()
            }, doNoMore = { list ->
                mAdapter.finishMore(list)
            }, doFinally = {
                showStateView(2)
            })
        }
        // Issued after both observers are registered, with page at 1 on a new activity.
        loadData()
        showStateView(3)
    }

    override fun initView() {
        setToolBartTitle(R.string.leader)
        binding.c.layoutManager = LinearLayoutManager(this)
        binding.c.adapter = mAdapter
        // Retry button of the error state view, throttled to one click per 800 ms
        val errorView: View? = binding.b.getView(1)
        errorView?.setOnClickListener(ThrottledClickListener(errorView, 800L, this))
        binding.d.setOnRefreshListener(this)
        mAdapter.loadMoreModule.apply {
            preLoadNumber = 2
            // No reset here, so load-more requests page as already advanced by the last result.
            setOnLoadMoreListener {
                loadData()
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(true)
    }
}
