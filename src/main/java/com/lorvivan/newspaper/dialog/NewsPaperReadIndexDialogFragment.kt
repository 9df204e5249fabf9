/*
 * Shows a bottom dialog with a five-column grid of numbered entries, one per item in the shared
 * view model's current directory list, and lets the reader jump to an entry. The view model comes
 * from the activity's scope, so the dialog reads and writes the same currentReadIndex as the
 * screen that opens it. Callers open it through show(view). onStart then highlights the current
 * index and, when an anchor was given, moves the window so it sits above that view. Tapping an
 * entry stores its position in currentReadIndex and closes the dialog.
 */
package com.lorvivan.newspaper.dialog

import android.graphics.Rect
import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.lorvivan.base.BaseBottomDialogFragment
import com.lorvivan.newspaper.bean.NewsTitleListBean
import com.lorvivan.newspaper.ui.NewsPaperViewModel
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news.databinding.FragmentNewsPaperDialogIndexBinding
import com.pribevan.xsb_news.databinding.LayoutNewsPaperReadIndexItemBinding

class NewsPaperReadIndexDialogFragment :
    BaseBottomDialogFragment<FragmentNewsPaperDialogIndexBinding>() {
    /**
     * Set in bindViewModel from the activity-scoped provider and null until then, so every use
     * goes through safe calls.
     */
    private var viewModel: NewsPaperViewModel? = null
    /**
     * Anchor view recorded by show(view); while it is null, onStart skips repositioning the
     * window.
     */
    private var showView: View? = null
    override fun bindViewModel() {
        viewModel =
            ViewModelProvider(requireActivity()).get(NewsPaperViewModel::class.java)
        // Each new directory list replaces the grid's data and scrolls back to the first entry, so
        // a scroll offset from an earlier list is not kept.
        viewModel?.currentDirectoryListDataLiveData?.observe(this, Observer<List<NewsTitleListBean>> { list ->
            val stringList: MutableList<String> = mutableListOf()
            // Only the count of entries matters, because the item label is built from the position
            // and the element strings are never read.
            list.forEach { _ -> stringList.add("") }
            indexAdapter.data = stringList
            mBinding?.recyclerView?.scrollToPosition(0)
        })
    }

    override fun getExpectWindowWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.DIMEN_300DP)
    }

    override fun getExpectWindowHeight(): Int {
        return resources.getDimensionPixelSize(R.dimen.DIMEN_205DP)
    }

    override fun getWindowAnimations(): Int {
        return R.style.DIALOG_NEWS_PAPER_INDEX
    }

    override fun initView() {
        mBinding?.recyclerView?.apply {
            // Five cells per row, so a 12-entry list fills two full rows and two cells of a third.
            layoutManager = GridLayoutManager(requireContext(), 5)
            adapter = indexAdapter
        }
    }

    /**
     * Property initializers run when the fragment is constructed, so the adapter exists before
     * initView or the observer use it.
     */
    private val indexAdapter =
        object : BaseRecyclerAdapter<String, BaseRecycleViewHolder>(R.layout.layout_news_paper_read_index_item) {
            // Position drawn highlighted; it starts at the first entry and is refreshed from
            // currentReadIndex in onStart.
            private var selectedIndex = 0
            // Redraws every row because both the old and the new selection need their colours
            // changed.
            fun selectedIndex(index: Int) {
                selectedIndex = index
                notifyDataSetChanged()
            }

            // The label is position + 1 padded to two digits, so position 0 shows 01 and position
            // 9 shows 10.
            override fun setViewData(holder: BaseRecycleViewHolder?, data: String, position: Int) {
                val binding: LayoutNewsPaperReadIndexItemBinding? =
                    DataBindingUtil.bind<LayoutNewsPaperReadIndexItemBinding?>(
                        holder?.itemView!!
                    )
                binding?.let { itemBinding ->
                    itemBinding.index.text =
                        if (position + 1 > 9) (position + 1).toString() else "0" + (position + 1)
                    // Both branches set text and background explicitly, so a recycled row never
                    // keeps the highlight of a position it showed before.
                    if (selectedIndex == position) {
                        itemBinding.index.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color._ffffff
                            )
                        )
                        itemBinding.index.helper.setBackgroundColorNormal(
                            ContextCompat.getColor(requireContext(), R.color.color_ff3c2c)
                        )
                    } else {
                        itemBinding.index.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color._333333
                            )
                        )
                        itemBinding.index.helper.setBackgroundColorNormal(
                            ContextCompat.getColor(requireContext(), R.color._ffffff)
                        )
                    }
                    itemBinding.root.setOnClickListener {
                        // The adapter position is written to the shared view model before the
                        // dialog closes, so the opening screen sees the new index.
                        viewModel?.currentReadIndex?.set(position)
                        dismiss()
                    }
                }
            }
        }

    override fun layoutId(): Int {
        return R.layout.fragment_news_paper_dialog_index
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so reopening the dialog highlights whatever index the reader has
        // moved to since.
        viewModel?.currentReadIndex?.get()?.let { indexAdapter.selectedIndex(it) }
        if (showView != null) {
            val rect = Rect()
            showView?.getGlobalVisibleRect(rect)
            // Place the dialog above the anchor view
            dialog?.window?.apply {
                setGravity(Gravity.START or Gravity.TOP)
                attributes = attributes.also {
                    val shadowLeft =
                        resources.getDimensionPixelSize(R.dimen.DIMEN_44DP)
                    // With START|TOP gravity, x places the window's left edge 44dp to the left of
                    // the anchor's left edge.
                    it.x = rect.left - shadowLeft
                    val shadowBottom =
                        rect.bottom - rect.top
                    // Raises the window by its own expected height plus the anchor's height. For
                    // example, an anchor top of 1000px, a bottom of 1100px and a window height of
                    // 410px give y = 1000 - 410 - 100 = 490.
                    it.y = rect.top - getExpectWindowHeight() - shadowBottom
                }
            }
        }
    }

    /**
     * Stores the view before showing, so onStart can position the window against it.
     */
    fun show(view: View) {
        showView = view
        super.show()
    }
}
