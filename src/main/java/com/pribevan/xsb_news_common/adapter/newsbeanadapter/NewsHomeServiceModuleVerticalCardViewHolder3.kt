/*
 * Shows a service-module card: the header gets the parent NewsBean, and the body is a two-column
 * grid of its column_news_list children, each showing its first picture and its title. The init
 * block sets up the grid once per holder, with the layout manager, a spacing decoration and the
 * inner adapter. After that, bindData only refreshes the header and the adapter's data. Clicks on
 * grid cells go to the listener passed to setOnItemClickListener, and listIndentMode chooses both
 * the cell background and the card background.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter

import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.listener.OnItemClickListener
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.databinding.NewsItemNewsListServiceModuleItemThreeLayoutBinding
import com.pribevan.xsb_news_common.databinding.NewsItemNewsListServiceModuleThreeBinding
import com.selrovel.core.common.glide.GlideApp

/**
 * 便民服务模块卡片
 * 两列竖向网格
 */
class NewsHomeServiceModuleVerticalCardViewHolder3(val itemView:View,type:Int):NewsBeanViewHolder(itemView,type){
    /**
     * Null when itemView was not inflated from a data-binding layout; in that case the init block
     * sets nothing up and bindData only feeds the adapter.
     */
    private val binding:NewsItemNewsListServiceModuleThreeBinding? = DataBindingUtil.bind(itemView)
    private val contentItemAdapter = object:BaseRecyclerAdapter<NewsBean,ItemViewHolder>(){
        override fun setViewData(holder: ItemViewHolder, data: NewsBean, position: Int) {
            // The cell view is bound again on every setViewData call, so each refresh reads the
            // current bean's fields.
            DataBindingUtil.bind<NewsItemNewsListServiceModuleItemThreeLayoutBinding>(holder.itemView)?.let {

                // Reads only the first picture; a child bean with no entry in list_pics shows the
                // background colour.
                GlideApp.with(it.img.context).load(data.list_pics?.getOrNull(0))
                        .placeholder(R.color.color_img_bg_line)
                        .error(R.color.color_img_bg_line)
                        .into(it.img)
                it.title.text = data.list_title
                // Reports the bean and its index within column_news_list, not the outer list
                // position.
                holder.itemView.setOnClickListener {
                    onItemClickListener?.onItemClick(it,data,position)
                }
                // 背景
                it.bgroot.setBackgroundColor(if (listIndentMode == 0) resources.getColor(R.color.white) else Color.parseColor("#F1F4F8"))

            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
                ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.news_item_news_list_service_module_item_three_layout,parent,false),viewType)

    }
    //子项
    class ItemViewHolder(itemView:View,type:Int):NewsNoPicViewHolder(itemView,type)
    init {
        binding?.let {
            val layoutManager = GridLayoutManager(it.root.context, 2)
            //设置管理器
            it.contentrecycle.setLayoutManager(layoutManager)
            //添加网格间距
            it.contentrecycle.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Example: with new_news_item_space of 20 the space is 10, so the left cell
                    // gets right 5, the right cell gets left 5, and both get bottom 10.
                    val space = (new_news_item_space / 2).toInt()
                    //获取View的位置索引
                    val position = parent.getChildAdapterPosition(view)
                    // NO_POSITION (-1) means the view is not tied to adapter data, so it gets no
                    // offsets.
                    if (position == -1)
                        return
                    // With span count 2, even indices fall in the left column.
                    if (position % 2 == 0) {//左列
                        outRect.left = 0
                        outRect.right = space / 2
                    } else {//右列
                        outRect.left = space / 2
                        outRect.right = 0
                    }
                    outRect.bottom = space
                }
            })
            it.contentrecycle.setAdapter(contentItemAdapter)
            // Lets the outer list handle scrolling, so the grid does not scroll on its own.
            it.contentrecycle.setNestedScrollingEnabled(false)

        }
    }

    /**
     * Left empty, so this card gets no bottom-line change.
     */
    override fun showNewBottomLine(newStyle: Boolean) {
    }

    override fun bindData(position: Int, newsBean: NewsBean) {
        binding?.headView?.setData(newsBean)
        // The grid shows the parent bean's child list; the parent itself only feeds the header.
        contentItemAdapter.setData(newsBean.column_news_list)
    }
    /**
     * Uses the indented card background whenever listIndentMode is non-zero.
     */
    override fun getItemBackground(bean: NewsBean?, position: Int): Int {
        if (listIndentMode != 0){
            return R.drawable.bg_home_services_module_verticalcardview_holder_bg
        }
        return super.getItemBackground(bean, position)

    }
    /**
     * Clicks go to the inner adapter's cells; returns this so the call can be chained after
     * construction.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<*>?): NewsHomeServiceModuleVerticalCardViewHolder3 {
        contentItemAdapter.setOnItemClickListener(onItemClickListener)
        return this
    }
}
