/*
 * Fills each cell of a two-column staggered news list by inflating a left- or right-column layout
 * into the cell's FrameLayout, then corrects that choice once the grid has laid the cell out.
 * setViewData picks a column from lineMap or from position parity, createView builds the matching
 * bound view, and setMargin puts the gap on the side facing the other column.
 * checkItemColumnPosition runs after layout and compares the picked column with the span the grid
 * really used. When they differ it swaps the view, and lineMap stays the shared record of each
 * position's column until setData clears it.
 */
package com.pribevan.xsb_news.fragment

import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.torvavel.news.analytics.Analytics
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.utils.NewsJumpUtils
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.databinding.NewsItem24HoursNewsLeftBinding
import com.pribevan.xsb_news_common.databinding.NewsItem24HoursNewsRightBinding

class ContentAdapter(val fragment: News24HoursFragment, layoutId: Int) :
    BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder>(layoutId) {

    /**
     * Both are reset to 0 by setData, and setViewData sets leftHeight once, from DIMEN_116DP, when
     * position 0 is bound.
     */
    private var leftHeight = 0
    private var rightHeight = 0
    /**
     * Maps adapter position to its last decided column (0 left, 1 right), so a rebound cell reuses
     * a corrected column instead of the parity guess.
     */
    private var lineMap = mutableMapOf<Int, Int>()

    //检查view放在瀑布流的哪一侧，如果放到了错误的一侧，需要调整
    private fun checkItemColumnPosition(
        holder: BaseRecycleViewHolder,
        data: NewsBean?,
        position: Int,
        loadItemView: View,
        line: Int
    ) {
        holder.itemView.findViewById<FrameLayout>(R.id.content).let { layout ->
            holder.itemView.post {
                var dimensionPixelSize =
                    fragment.context?.resources?.getDimensionPixelSize(R.dimen.DIMEN_N5) ?: 0
                val newLine =
                    (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.spanIndex ?: -1
                // Swap only if the span differs, the view from this bind is still in the cell, and
                // lineMap still holds the column this bind used. For example, position 4 guessed
                // as column 0 but placed in span 1 gets a right-column view, and lineMap[4]
                // becomes 1.
                if (line != newLine && loadItemView.parent === layout && lineMap[position] == line) {
                    layout.addView(createView(newLine, data, position))
                    layout.removeView(loadItemView)
                    lineMap.put(position, newLine)
                    setMargin(holder.itemView, newLine, dimensionPixelSize)
                }
            }
        }
    }

    /**
     * Column 0 inflates the left layout and any other value the right one. Both bind the bean and
     * open the news on tap, but only the right one also sends a click analytics event.
     */
    private fun createView(line: Int, data: NewsBean?, position: Int): View {
        if (line == 0) {
            var view =
                LayoutInflater.from(fragment.requireContext())
                    .inflate(R.layout.news_item_24_hours_news_left, null, false)
            var dataBinding = DataBindingUtil.bind<NewsItem24HoursNewsLeftBinding>(view)
            dataBinding?.setBean(data)
            dataBinding?.content?.setOnClickListener {
                NewsJumpUtils.jumpToNews(
                    dataBinding?.bean,
                    fragment.requireContext(),
                    dataBinding?.content
                )
            }
            return view
        } else {
            var view =
                LayoutInflater.from(fragment.requireContext())
                    .inflate(R.layout.news_item_24_hours_news_right, null, false)
            val rightDataBinding = DataBindingUtil.bind<NewsItem24HoursNewsRightBinding>(view)
            if (rightDataBinding != null) {
                rightDataBinding.setBean(data)
                var layout = rightDataBinding.timeTag.layoutParams as ConstraintLayout.LayoutParams
                // Only position 1 gets a top margin (DIMEN_15DP) on its time tag, and every other
                // right-column item gets 0.
                layout.topMargin =
                    if (position == 1) fragment.requireContext().resources.getDimensionPixelSize(
                        R.dimen.DIMEN_15DP
                    ) else 0
                rightDataBinding.timeTag.layoutParams = layout
                rightDataBinding.content.setOnClickListener {
                    NewsJumpUtils.jumpToNews(
                        rightDataBinding.bean,
                        fragment.requireContext(),
                        rightDataBinding.content
                    )
                    Analytics.create(fragment.context, "20002", "首页", false)
                        .setEventName("新闻列表点击")
                        .setObjectId(rightDataBinding.bean?.mlf_id)
                        .setNewsId(rightDataBinding.bean?.id_2)
                        .setChannelId(fragment.getCurrentTab()?.id)
                        .setChannelName(fragment.getCurrentTab()?.name)
                        .setObjectName(rightDataBinding.bean?.list_title)
                        .setUrl(rightDataBinding.bean?.url)
                        .setObjectType(if (TextUtils.isEmpty(rightDataBinding.bean?.isReporter)) "C01" else if(TextUtils.equals("1", rightDataBinding.bean?.isReporter))"C01" else "C61")
                        .build()
                        .send()
                }
            }
            return view
        }
    }

    /**
     * Column 1 takes the gap on its start side and other columns take it on their end side, so
     * both columns keep the gap on the edge facing each other.
     */
    private fun setMargin(itemView: View, line: Int, itemMargin: Int) {
        (itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).let {
            if (line == 1) {
                it.marginStart = itemMargin
                it.marginEnd = 0
            } else {
                it.marginStart = 0
                it.marginEnd = itemMargin
            }
            itemView.layoutParams = it
        }
    }

    override fun setData(data: MutableList<NewsBean>?): BaseRecyclerAdapter<*, *> {
        // Clearing lineMap makes the new list start from the parity guess instead of inheriting
        // columns from the old list.
        lineMap.clear()
        leftHeight = 0
        rightHeight = 0
        return super.setData(data)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun setViewData(holder: BaseRecycleViewHolder, data: NewsBean?, position: Int) {
        holder.itemView.findViewById<FrameLayout>(R.id.content).let { layout ->
            val context = layout.context
            // Binding the fifth-from-last item asks the fragment for the next page while hasMore
            // is set. With 200 items, binding position 195 triggers it.
            if (position == itemCount - 5 && fragment.hasMore) {
                fragment.onLoadMore()
            }
            // Removing the previous bind's view also makes any check still pending from that bind
            // skip its swap, since its view is no longer attached.
            layout.removeAllViews()
            if (position == 0) {
                layout.addView(
                    LayoutInflater.from(fragment.requireContext())
                        .inflate(R.layout.news_item_24_hours_news_zero, null, false)
                )
                if (leftHeight == 0) {
                    leftHeight =
                        context.resources.getDimensionPixelSize(R.dimen.DIMEN_116DP)
                }
            } else {
                var dimensionPixelSize = context.resources.getDimensionPixelSize(R.dimen.DIMEN_N5)
                // A position bound before reuses its recorded column but is still checked after
                // layout, because the grid may move items between spans.
                if (lineMap.contains(position) && lineMap.get(position) != null) {
                    lineMap.get(position)!!.let {
                        var loadItemView = createView(it, data, position)
                        setMargin(holder.itemView, it, dimensionPixelSize)
                        layout.addView(loadItemView)
                        checkItemColumnPosition(holder, data, position, loadItemView, it)
                    }
                } else {
                    //按位置奇偶先放入左右两列
                    val line = position % 2
                    var loadItemView = createView(line, data, position)
                    // The guess is recorded before the post-layout check, which compares against
                    // this record; position 3, for example, starts in column 1.
                    lineMap.put(position, line)
                    setMargin(holder.itemView, line, dimensionPixelSize)
                    layout.addView(loadItemView)
                    checkItemColumnPosition(holder, data, position, loadItemView, line)
                }
            }
        }
    }

}
