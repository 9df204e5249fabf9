/*
 * Shows a special's details in one list, with a header holding the picture, the summary and a
 * horizontal row of sub columns above the article rows. loadData sets page and asks NewsViewModel
 * for that page, the special id and the picked sub column. getSpecialDetailsLiveData fills the
 * header on page 1 and hands the articles to SpecialLoadMoreAction, and its state goes to the
 * error and refresh-complete actions. Picking a sub column reloads from page 1.
 */
package com.pellavia.www.company.young.news.ui.view

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.base.apiState
import com.pellavia.comm.entity.DiggEntity
import com.pellavia.comm.entity.NewsEntity
import com.pellavia.comm.utils.ShareEntity
import com.pellavia.comm.utils.ShareProxy
import com.pellavia.www.company.young.news.R
import com.pellavia.www.company.young.news.databinding.ActSpecialBinding
import com.pellavia.www.company.young.news.ui.adapter.NewsListAdapter
import com.pellavia.www.company.young.news.ui.vm.NewsViewModel
import kotlin.jvm.internal.Ref

/**
 * A special (route /news/specialPage, its id in ID): picture, summary and sub columns above its
 * articles, ten a page; a picked sub column narrows the list. The toolbar's share sheet shares,
 * diggs and reports it. States: 3 loading, 0 the special, 1 failed (a tap on it loads again).
 */
class SpecialActivity : BaseActivity<ActSpecialBinding>() {
    @JvmField
    var id = 0

    /** The page last asked for. */
    var page = 1

    /**
     * What the share button passes to the share sheet; while it is null, the button does nothing.
     */
    var share: ShareEntity? = null

    var digg: DiggEntity? = null

    private val mModel: NewsViewModel by lazy { ViewModelProvider(this)[NewsViewModel::class.java] }

    val mAdapter: NewsListAdapter by lazy { NewsListAdapter(lifecycle) }

    val mColumnAdapter: SpecialColumnAdapter by lazy(SpecialColumnAdapterFactory())

    private val mShareProxy: ShareProxy by lazy { ShareProxy(this) }

    /**
     * Inflated against the list so that it gets the list's layout params, but not attached;
     * addHeaderView adds it.
     */
    private val header by lazy { layoutInflater.inflate(R.layout.view_special_header, binding.recyclerView, false) }

    /**
     * Looked up in the header again on every read.
     */
    val topIv: ImageView get() = header.findViewById(R.id.top_iv)

    val abstractTv: TextView get() = header.findViewById(R.id.abstract_tv)

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        setToolBartTitle(R.string.special)
        setToolBartMenuImage(R.drawable.app_navigation_icon_share) {
            share?.let { mShareProxy.showShareDialog(it, digg, onDigg = SpecialDiggAction(this), reportType = 1, onReportText = SpecialReportAction(this)) }
        }
        header.findViewById<RecyclerView>(R.id.column_recycler_view).apply {
            layoutManager = LinearLayoutManager(this@SpecialActivity, RecyclerView.HORIZONTAL, false)
            adapter = mColumnAdapter
        }
        mAdapter.addHeaderView(header)
        binding.recyclerView.adapter = mAdapter
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { loadData(true) }
        mAdapter.loadMoreModule.setOnLoadMoreListener { loadData(false) }
        binding.multiStateView.getView(1)?.let { it.setOnClickListener(DebounceClickListener(it, 800L, this)) }
        // Each new sub column value restarts paging at page 1, and loadData sends that column.
        mColumnAdapter.subColumnLiveData.observe(this) { loadData(true) }
    }

    override fun initData() {
        mModel.getSpecialDetailsLiveData.observeInActivity(this) { entity ->
            if (page == 1) {
                setToolBartTitle(entity.title ?: getString(R.string.special))
                SpecialDataApplier(this, entity)()
            }
            // The articles are copied into a new ArrayList, an empty one when the entity has no
            // list, and passed to SpecialLoadMoreAction in a holder.
            val listArray = Ref.ObjectRef<ArrayList<NewsEntity>>()
            listArray.element = ArrayList(entity.list ?: emptyList())
            SpecialLoadMoreAction(this, listArray)()
        }
        mModel.getSpecialDetailsLiveData.state.observeInActivity(this) {
            apiState(it, onError = SpecialLoadErrorAction(this), onComplete = SpecialRefreshCompleteAction(this))
        }
        showStateView(3)
        loadData(true)
    }

    /** Page 1 again (refresh, or another sub column) or the next page. */
    fun loadData(refresh: Boolean) {
        // page moves only here, before the request, so it already names the delivered page when
        // the data arrives: a refresh gives 1, and a load-more after page 2 gives 3.
        page = if (refresh) 1 else page + 1
        // The sub column is null until one is picked.
        mModel.getSpecialDetails(page, id, mColumnAdapter.subColumnLiveData.value)
    }

    fun showStateView(state: Int) {
        binding.multiStateView.viewState = state
    }
}
