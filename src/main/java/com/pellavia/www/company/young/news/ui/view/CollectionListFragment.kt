/*
 * Lists one collected type from NewsViewModel, the type coming from the route, and keeps page as
 * the next page to request: a refresh resets it to 1 and each delivered page advances it.
 * Pull-down refresh and the adapter's load-more both go through loadData. Removal takes two steps:
 * the long press asks, CollectWorker removes, and then a COLLECTION event with isCollection false
 * takes the matching row out here.
 */
package com.pellavia.www.company.young.news.ui.view

import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pellavia.comm.base.BaseFragment
import com.pellavia.comm.base.apiState
import com.pellavia.comm.complete
import com.pellavia.comm.entity.CollectionEvent
import com.pellavia.comm.entity.NewsEntity
import com.pellavia.comm.finishMore
import com.pellavia.comm.setPageData
import com.pellavia.comm.weight.showTips
import com.pellavia.comm.works.CollectWorker
import com.pellavia.www.company.young.news.R
import com.pellavia.www.company.young.news.databinding.FragNewsListBinding
import com.pellavia.www.company.young.news.ui.adapter.NewsListAdapter
import com.pellavia.www.company.young.news.ui.vm.NewsViewModel

/**
 * One tab of the reader's collection (route /news/collectionListSub): collected news (TYPE 1) or
 * videos (2), newest first, ten a page; a tap opens the item, a long press takes it out of the
 * collection. States: 3 loading, 0 the list, 2 nothing, 1 failed (a tap on it loads again).
 */
class CollectionListFragment : BaseFragment<FragNewsListBinding>() {
    /**
     * CollectionActivity sets 1 for news and 2 for videos; the same value goes to the list request
     * and to removals.
     */
    @JvmField
    var type = 1

    /**
     * The next page to ask for, not the last one loaded.
     */
    private var page = 1

    val mModel: NewsViewModel by lazy(MModelInitializer(this))

    val mAdapter: NewsListAdapter by lazy(MAdapterInitializer(this))

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = mAdapter
        // The refresh layout only pulls down; more pages come from the adapter's load-more at the
        // end of the list.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { loadData(true) }
        mAdapter.loadMoreModule.setOnLoadMoreListener { loadData(false) }
        binding.multiStateView.getView(1)?.setOnClickListener {
            showStateView(3)
            loadData(true)
        }
    }

    override fun initData() {
        mModel.getCollectionListLiveData.observeInFragment(this) {
            mAdapter.setPageData(page, it) { showStateView(0) }
            // page advances only after a page arrives, so a load-more that fails asks for the same
            // page again.
            page++
        }
        mModel.getCollectionListLiveData.state.observeInFragment(this) {
            // A failure while page is still 1 means nothing is shown, so the failed state replaces
            // the list; later failures only mark the load-more as failed.
            apiState(
                it,
                onSuccess = { list -> mAdapter.finishMore(list) },
                onFinish = { showStateView(2) },
                onError = { _, _ -> if (page == 1) showStateView(1) else mAdapter.loadMoreModule.loadMoreFail() },
                onComplete = { binding.refreshLayout.complete() }
            )
        }
        // an item taken out of the collection leaves the list
        LiveEventBus.get("COLLECTION", CollectionEvent::class.java).observe(viewLifecycleOwner) { event ->
            if (event.isCollection) return@observe
            // Rows are matched by contentid; an event for an item that is not in this tab removes
            // nothing.
            mAdapter.data.indexOfFirst { it.contentid == event.contentId }.takeIf { it >= 0 }?.let { mAdapter.removeAt(it) }
            if (mAdapter.data.isEmpty()) showStateView(2)
        }
    }

    override fun lazyData() {
        showStateView(3)
        loadData(true)
    }

    fun loadData(refresh: Boolean) {
        if (refresh) page = 1
        mModel.getCollectionNews(page, type)
    }

    /** Asks, then takes the item out of the reader's collection. */
    fun removeCollection(item: NewsEntity) {
        MaterialDialog(requireContext()).show {
            showTips(getString(R.string.comm_title), getString(R.string.remove_collection_tips), onConfirm = {
                dismiss()
                CollectWorker.startCollect(requireContext(), true, item.contentid.toString(), type)
            })
        }
    }

    fun showStateView(state: Int) {
        binding.multiStateView.viewState = state
    }
}

/** The collection's long press: the row's item goes to [CollectionListFragment.removeCollection]. */
class CollectionListAdapterListener(private val fragment: CollectionListFragment) : (NewsEntity) -> Unit {
    /**
     * Holds the fragment so the adapter's long press, wired only for COLLECT lists, reaches
     * removeCollection, which asks before removing.
     */
    override fun invoke(item: NewsEntity) = fragment.removeCollection(item)
}
