/*
 * Shows a near-full-screen directory of a newspaper issue. Each adapter row is a section heading,
 * with one inflated child view per article. Data comes from currentDirectoryListDataLiveData on
 * the activity-scoped NewsPaperViewModel. Each emission refills the list and scrolls to
 * currentReadIndex. In the other direction, scrolling writes the first visible position back to
 * currentReadIndex, at most once per 200ms. Tapping an article that has a paper_id and a
 * section_id calls toPaperDetail.
 */
package com.lorvivan.newspaper.dialog

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvivan.base.BaseBottomDialogFragment
import com.lorvivan.base.utils.StatusBarUtil
import com.lorvivan.newspaper.bean.NewsTitleListBean
import com.lorvivan.newspaper.ui.NewsPaperViewModel
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.utils.DensityUtil
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news.databinding.FragmentNewsPaperDirectoryListBinding
import com.pribevan.xsb_news.databinding.LayoutNewsPaperTitleItemBinding
import com.pribevan.xsb_news.databinding.LayoutNewsPaperTitleListItemBinding

/**
 * @description:报纸目录列表
 */
class NewsPaperDirectoryListDialogFragment :
    BaseBottomDialogFragment<FragmentNewsPaperDirectoryListBinding>() {
    private var viewModel: NewsPaperViewModel? = null
    /**
     * Time in milliseconds of the last scroll update that was handled. It throttles onScrolled.
     */
    private var checkTime: Long = 0
    private val itemAdapter =
        object : BaseRecyclerAdapter<NewsTitleListBean, BaseRecycleViewHolder>(R.layout.layout_news_paper_title_item) {
            override fun setViewData(
                holder: BaseRecycleViewHolder?,
                data: NewsTitleListBean,
                position: Int
            ) {
                DataBindingUtil.bind<LayoutNewsPaperTitleItemBinding>(holder!!.itemView)?.let {
                    it.index.text = data.news_name
                    // Rows are recycled, so article views from the previously bound section are
                    // removed first; otherwise they would pile up.
                    it.content.removeAllViews()
                    // A null news_list leaves the section with only its heading.
                    data.news_list?.forEach { listBean ->
                        LayoutInflater.from(context)
                            .inflate(R.layout.layout_news_paper_title_list_item, null)
                            .also { view ->
                                it.content.addView(view)
                            }
                            .let { view -> DataBindingUtil.bind<LayoutNewsPaperTitleListItemBinding>(view) }
                            ?.also { itemBinding ->
                                itemBinding.title.text = listBean.news_title
                                //防止跳转空数据
                                if (listBean.paper_id.isNullOrEmpty() || listBean.section_id == null) {
                                    // Such articles still show their title but get no click
                                    // listener. Each child view is freshly inflated, so no stale
                                    // listener remains from an earlier binding.
                                    return@also
                                }
                                itemBinding.root.setOnClickListener {
                                    // Passes the clicked view and the article's ids. The two !!
                                    // are covered by the check above.
                                    viewModel?.toPaperDetail(
                                        it,
                                        listBean.b_id.toString(),
                                        listBean.paper_id!!,
                                        listBean.section_id!!,
                                    )
                                }
                            }
                    }
                }
            }
        }

    /**
     * Height is screen height minus status bar height minus 50dp, which leaves a strip at the top
     * uncovered.
     */
    override fun getExpectWindowHeight(): Int =
        DensityUtil.getScreenHeight() - StatusBarUtil.getStatusBarHeight() - resources.getDimensionPixelSize(R.dimen.DIMEN_50DP)

    override fun bindViewModel() {
        // Activity scope shares the instance with the newspaper page, so currentReadIndex is read
        // and written by both.
        viewModel = ViewModelProvider(requireActivity()).get(NewsPaperViewModel::class.java)
        viewModel?.let { vm ->
            mBinding?.viewModel = vm
            vm.currentDirectoryListDataLiveData.observe(this, Observer {
                itemAdapter?.setData(it)
                // The !! requires currentReadIndex to hold a value before any directory data is
                // emitted.
                mBinding?.recyclerView?.scrollToPosition(vm.currentReadIndex.get()!!)
            })
        }
        mBinding?.let {
            it.close.setOnClickListener {
                dismiss()
            }
            it.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Throttle example: events at 1000ms and 1150ms give one update at 1000ms. The
                    // next update comes at 1201ms or later.
                    if (System.currentTimeMillis() - checkTime > 200) {
                        val position =
                            (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        // If currentReadIndex is null, nothing is written, but checkTime is still
                        // advanced below.
                        viewModel?.currentReadIndex?.get()?.let { index ->
                            if (index != position) {
                                // Writes only when the first visible row changes, so scrolling
                                // within one section leaves the index untouched.
                                viewModel?.currentReadIndex?.set(position)
                            }
                        }
                        checkTime = System.currentTimeMillis()
                    }
                }
            })
        }
    }

    override fun initView() {
        // Attaching the adapter here lets the observer in bindViewModel fill the list without
        // setting the adapter itself.
        mBinding?.recyclerView?.adapter = itemAdapter
    }

    override fun layoutId(): Int = R.layout.fragment_news_paper_directory_list
}
