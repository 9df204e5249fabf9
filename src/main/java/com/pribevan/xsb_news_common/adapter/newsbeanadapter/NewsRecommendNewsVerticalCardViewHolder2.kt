/*
 * Binds a recommended-news card: the header shows the parent bean, the top list shows the first
 * entry of column_news_list through NewsBeanListAdapter, and the content list shows the remaining
 * entries as title rows. bindData chooses which lists and which bottom line are visible from the
 * child count. mShowBottomLine is shared state written by changeBottomLineVisible and
 * showNewBottomLine and read by bindData, so those calls must come before bindData to affect the
 * bottom line. setOnItemClickListener passes one listener to both adapters.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil

import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.listener.OnItemClickListener
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.databinding.NewsItemNewsRecommendNewsVerticalCardMore2Binding
import com.pribevan.xsb_news_common.databinding.NewsItemNewsRecommendNewsVerticalCardMore2ItemBinding

class NewsRecommendNewsVerticalCardViewHolder2(private val itemView: View, type: Int) : NewsBeanViewHolder(itemView, type) {
    /**
     * Every view update goes through binding?., so when it is null bindData and showNewBottomLine
     * do nothing.
     */
    private val binding: NewsItemNewsRecommendNewsVerticalCardMore2Binding?
    private val topNewsAdapter: NewsBeanListAdapter //一个子项展示
    private var mShowBottomLine: Boolean = true //记录原始是否显示底部横线
    private var mShowLineForEver: Boolean = true //记录原始底部横线是否需要一直显示

    class ItemViewHolder(itemView: View, type: Int) : NewsNoPicViewHolder(itemView, type)

    /**
     * Renders the children after the first. A click reports the row's position within that
     * sublist: the third entry of column_news_list is reported as position 1.
     */
    private val contentItemAdapter = object : BaseRecyclerAdapter<NewsBean, ItemViewHolder>() {
        override fun setViewData(holder: ItemViewHolder, data: NewsBean, position: Int) {
            val binding: NewsItemNewsRecommendNewsVerticalCardMore2ItemBinding? = DataBindingUtil.bind(holder.itemView)
            binding?.apply {
                title.text = data.list_title
                holder.bindData(position, data)
                holder.itemView.setOnClickListener {
                    onItemClickListener?.onItemClick(it, data, position)
                }
            }
        }

        /**
         * Each row is inflated from its own layout and wrapped in ItemViewHolder, so the
         * NewsNoPicViewHolder binding logic also runs on it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.news_item_news_recommend_news_vertical_card_more2_item, parent, false), viewType)
        }
    }

    /**
     * Both adapters are attached once here; bindData only replaces their data.
     */
    init {
        binding = DataBindingUtil.bind(itemView)
        topNewsAdapter = NewsBeanListAdapter(itemView.context)
        binding?.topRecycler?.adapter = topNewsAdapter
        binding?.contentRecycler?.adapter = contentItemAdapter
    }

    override fun bindData(position: Int, newsBean: NewsBean) {
        binding?.let {
            val datas = arrayListOf<Any>()
            it.headView.setData(newsBean)
            // The cast requires topRecycler to sit in a LinearLayout; any other parent throws
            // ClassCastException.
            val layoutParams = it.topRecycler.layoutParams as LinearLayout.LayoutParams
            // The top margin is DIMEN_N8 when list_pics has entries and DIMEN_N3 when it is null
            // or empty.
            if (newsBean.list_pics != null) {
                if (newsBean.list_pics.isNotEmpty()) {
                    layoutParams.topMargin = it.topRecycler.context.resources.getDimensionPixelSize(R.dimen.DIMEN_N8)
                } else {
                    layoutParams.topMargin = it.topRecycler.context.resources.getDimensionPixelSize(R.dimen.DIMEN_N3)
                }
            } else
                layoutParams.topMargin = it.topRecycler.context.resources.getDimensionPixelSize(R.dimen.DIMEN_N3)
            // The params are assigned back so that the new margin is applied.
            it.topRecycler.layoutParams = layoutParams
            // A null list counts as zero children.
            val childCount: Int = newsBean.column_news_list?.size ?: 0
            //默认1个
            if (childCount > 0) {
                // With at least one child, the bottom line starts hidden and reappears only when
                // more children follow.
                it.topRecycler.visibility = View.VISIBLE
                it.bottomLine.visibility = View.GONE
                val childNewsBean = newsBean.column_news_list[0]
                datas.add(childNewsBean)
                // A fresh list holding just the first child is used on every bind, so the top list
                // never shows more than one item.
                topNewsAdapter.setData(datas)
                if (childCount > 1) {
                    it.contentRecycler.visibility = View.VISIBLE
                    // With 3 children, the top list shows child 0 and the content list shows
                    // subList(1, 3), which is children 1 and 2. The line is shown only while
                    // mShowBottomLine is true.
                    it.bottomLine.visibility = if (!mShowBottomLine) View.GONE else View.VISIBLE
                    contentItemAdapter.setData(newsBean.column_news_list.subList(1, childCount))
                } else {
                    // With exactly one child, the content list is hidden and keeps whatever data
                    // it had before.
                    it.contentRecycler.visibility = View.GONE
                }
            } else {
                it.bottomLine.visibility = View.GONE
                it.topRecycler.visibility = View.GONE
                it.contentRecycler.visibility = View.GONE
            }
        }
    }

    /**
     * 改变底部横线是否为常显状态
     * mShowBottomLine 改变底部横线的是否显示
     * 关于断点的时候的底部横线的显示和是否为常显，在外面赋值
     */
    fun changeBottomLineVisible(showLineForever: Boolean, showBottomLine: Boolean) {
        // Hiding takes effect at once, but passing true does not re-show the lines here. They come
        // back on the next bindData that has two or more children.
        mShowBottomLine = showBottomLine
        mShowLineForEver = showLineForever
        if (topNewsAdapter == null) return
        topNewsAdapter.setLineVisible(showLineForever, showBottomLine)
        if (!mShowBottomLine) {
            // Each lookup is null-checked, so layouts without these ids are tolerated.
            if (itemView.findViewById<View>(R.id.bottom_line) != null)
                itemView.findViewById<View>(R.id.bottom_line).visibility = View.GONE
            if (itemView.findViewById<View>(R.id.ninrnvcm2_line_v) != null)
                itemView.findViewById<View>(R.id.ninrnvcm2_line_v).visibility = View.GONE
        }
        // The top list is rebound so that its rows pick up the new line settings.
        topNewsAdapter.notifyDataSetChanged()
    }

    fun getItemView(): View {
        return itemView
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<*>?): NewsRecommendNewsVerticalCardViewHolder2 {
        this.topNewsAdapter.setOnItemClickListener(onItemClickListener)
        this.contentItemAdapter.setOnItemClickListener(onItemClickListener)
        return this
    }

    /**
     * Only the alternate line view changes here. bottomLine itself follows the new mShowBottomLine
     * value at the next bindData.
     */
    override fun showNewBottomLine(newStyle: Boolean) {
        binding?.apply {
            if (newStyle) {
                this.ninrnvcm2BottomLineDjRiv?.visibility = View.VISIBLE
                mShowBottomLine = false
            } else {
                this.ninrnvcm2BottomLineDjRiv?.visibility = View.GONE
                mShowBottomLine = true
            }
        }
    }

}
