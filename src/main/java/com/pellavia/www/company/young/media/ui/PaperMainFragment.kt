/*
 * Shows a newspaper as a horizontal row of editions over a list of pages, each page with its own
 * nested list of articles. Loading starts in lazyData with the editions; when they arrive the
 * first one is picked. Each pick marks its edition selected, stores its id on the catalog adapter
 * and fetches that edition's catalog. The catalog adapter's paperId is then sent with every
 * article tap, so the details page gets the edition together with the article.
 */
package com.pellavia.www.company.young.media.ui

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pellavia.comm.base.BaseBindingAdapter
import com.pellavia.comm.base.BaseFragment
import com.pellavia.comm.base.BindingViewHolder
import com.pellavia.comm.base.apiState
import com.pellavia.comm.click
import com.pellavia.comm.skin.SkinHelper
import com.pellavia.www.company.young.media.R
import com.pellavia.www.company.young.media.databinding.FragPaperMainBinding
import com.pellavia.www.company.young.media.databinding.ItemPaperCatalogBinding
import com.pellavia.www.company.young.media.entity.PaperArticleEntity
import com.pellavia.www.company.young.media.entity.PaperEntity
import com.pellavia.www.company.young.media.entity.PaperPageEntity
import com.therouter.TheRouter

/**
 * A newspaper (route /media/paperMain: its channel under "ID", or as a news column (BOOLEAN) the
 * paper under "DATA"): its editions, newest first, and the pages of the one picked with their
 * articles; a tap on an article opens it. States: 3 loading, 0 the pages, 2 nothing, 1 failed.
 */
class PaperMainFragment : BaseFragment<FragPaperMainBinding>() {
    @JvmField
    var channelId = 0

    @JvmField
    var parentId = 0

    /**
     * When true, editions are fetched for parentId and channelId is ignored.
     */
    @JvmField
    var isColumn = false

    private val mModel by lazy { ViewModelProvider(this)[MediaViewModel::class.java] }

    private val mEditionAdapter by lazy { PaperEditionAdapter() }

    private val mCatalogAdapter by lazy { PaperCatalogAdapter() }

    override fun initView() {
        binding.editionRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.editionRecyclerView.adapter = mEditionAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = mCatalogAdapter
        // Tapping an edition runs pick for that row, which requests its catalog again even if it
        // is already selected.
        mEditionAdapter.setOnItemClickListener { _, _, position -> pick(position) }
        // Retry on the failed view starts over from the editions, not from the last catalog.
        binding.multiStateView.getView(1)?.click { lazyData() }
    }

    override fun initData() {
        mModel.editionsLiveData.observeInFragment(this) {
            mEditionAdapter.setList(it)
            // Each new editions list selects its first item; if the list is empty, pick returns at
            // once and no catalog is requested.
            pick(0)
        }
        mModel.catalogLiveData.observeInFragment(this) {
            mCatalogAdapter.setList(it)
            binding.multiStateView.viewState = 0
        }
        // Both requests share one state handler, so a failure in either shows view 1, and onFinish
        // from either sets view 2.
        listOf(mModel.editionsLiveData.state, mModel.catalogLiveData.state).forEach { state ->
            state.observeInFragment(this) {
                apiState(it, onFinish = { binding.multiStateView.viewState = 2 }, onError = { _, _ -> binding.multiStateView.viewState = 1 })
            }
        }
    }

    override fun lazyData() {
        binding.multiStateView.viewState = 3
        // For example, isColumn true with parentId 7 and channelId 3 fetches the editions of 7.
        mModel.getPaperEditions(if (isColumn) parentId else channelId)
    }

    /** Shows the pages of the edition at [position]. */
    private fun pick(position: Int) {
        // A position outside the list, such as 0 on an empty one, leaves the selection and the
        // catalog unchanged.
        val edition = mEditionAdapter.data.getOrNull(position) ?: return
        // Every other flag is cleared, so at most one edition is marked; the edition adapter reads
        // these flags when it colours each date.
        mEditionAdapter.data.forEachIndexed { i, e -> e.isSelect = i == position }
        // The whole row is redrawn because both the old and the new selection change colour.
        mEditionAdapter.notifyDataSetChanged()
        // A null edition id is stored and requested as 0.
        mCatalogAdapter.paperId = edition.id ?: 0
        mModel.getPaperCatalog(mCatalogAdapter.paperId)
    }
}

/** The edition row: each edition's date, the one picked in the selected colour. */
class PaperEditionAdapter : BaseQuickAdapter<PaperEntity, BaseViewHolder>(R.layout.item_paper_edition) {
    override fun convert(holder: BaseViewHolder, item: PaperEntity) {
        holder.setText(R.id.title_tv, item.date)
        // The colour follows isSelect as pick last set it.
        holder.setTextColor(R.id.title_tv, SkinHelper.getColor(if (item.isSelect) R.color.tv_text_color_select else R.color.media_item_text_color2))
    }
}

/** An edition's pages: each page's title over its articles; a tap opens the article (/media/paperDetails). */
class PaperCatalogAdapter : BaseBindingAdapter<PaperPageEntity, ItemPaperCatalogBinding>() {
    /**
     * Set by pick before the catalog request, and read when an article is tapped.
     */
    var paperId = 0

    override fun convert(holder: BindingViewHolder<ItemPaperCatalogBinding>, item: PaperPageEntity) {
        holder.binding.run {
            titleTv.text = item.title
            recyclerView.layoutManager = LinearLayoutManager(root.context)
            // Each bind gives the page a new layout manager and article adapter. Null articles
            // become an empty list, copied into a MutableList for the adapter.
            recyclerView.adapter = object : BaseQuickAdapter<PaperArticleEntity, BaseViewHolder>(R.layout.item_paper_article, item.articles.orEmpty().toMutableList()) {
                // Here item is the article; it shadows the page item of the outer convert.
                override fun convert(holder: BaseViewHolder, item: PaperArticleEntity) {
                    holder.setText(R.id.title_tv, item.title)
                    holder.itemView.click {
                        // A null contentid is sent as 0.
                        TheRouter.build("/media/paperDetails").withInt("DATA", paperId).withInt("ID", item.contentid ?: 0).navigation()
                    }
                }
            }
        }
    }
}
