/*
 * Shows a service-module card: a header, a row of three large images and, when there are more
 * items, a three-column grid of small images. bindData splits the bean's column_news_list into the
 * first three items and the rest. It wraps them in one WenLvGroup and gives that one-element list
 * to an inner vertical adapter. That adapter's bind fills the three slots and passes the rest to a
 * second, grid adapter. Both adapters live as long as the holder. The grid's click listener is
 * copied from the content adapter on each content bind, so that listener must be set first.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.listener.OnItemClickListener
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.databinding.NewsItemNewsListServiceModuleItemImgLayoutBinding
import com.pribevan.xsb_news_common.databinding.NewsItemNewsListServiceModuleItemTwoLayoutBinding
import com.pribevan.xsb_news_common.databinding.NewsItemNewsListServiceModuleTwoBinding
import com.pribevan.xsb_news_common.utils.GlideAppUtils

class NewsHomeServiceModuleVerticalCardViewHolder2(itemView: View, type: Int) :
    NewsBeanViewHolder(itemView, type) {
        private val binding: NewsItemNewsListServiceModuleTwoBinding? =
            DataBindingUtil.bind(itemView)
    /**
     * Holds one group per bindData call, since bindData always sets a one-element list.
     */
    private val contentItemAdapter: BaseRecyclerAdapter<WenLvGroup, ItemViewHolder> =
        object : BaseRecyclerAdapter<WenLvGroup, ItemViewHolder>() {
            override fun setViewData(holder: ItemViewHolder, data: WenLvGroup, position: Int) {
                val binding =
                    DataBindingUtil.bind<NewsItemNewsListServiceModuleItemTwoLayoutBinding>(holder.itemView)
                    ?: return
                GlideAppUtils.displayImg(
                    binding.img,
                    data.leftBig?.list_pics?.getOrNull(0)
                )
                GlideAppUtils.displayImg(
                    binding.img2,
                    data.rightTop?.list_pics?.getOrNull(0)
                )
                GlideAppUtils.displayImg(
                    binding.img3,
                    data.rightBottom?.list_pics?.getOrNull(0)
                )
                // Each slot reports its own bean, which is null when the list has fewer than three
                // items. It also reports the row's position, which is 0 because the content list
                // holds one group.
                binding.img.setOnClickListener {
                    onItemClickListener?.onItemClick(it, data.leftBig, position)
                }
                binding.img2.setOnClickListener {
                    onItemClickListener?.onItemClick(it, data.rightTop, position)
                }
                binding.img3.setOnClickListener {
                    onItemClickListener?.onItemClick(it, data.rightBottom, position)
                }
                // The grid is only set up when there are more than three news items; otherwise it
                // is emptied of what an earlier bind put in it.
                if (data.other != null) {
                    // A new three-column GridLayoutManager replaces the previous one on each bind
                    // of a group that has extra items.
                    binding.gridrecycle.layoutManager = GridLayoutManager(binding.root.context,3)
                    // 先移除上次绑定时添加的分割装饰，避免重复叠加
                    if(binding.gridrecycle.itemDecorationCount>0){
                        binding.gridrecycle.removeItemDecorationAt(binding.gridrecycle.itemDecorationCount-1)
                    }
                    // Its getItemOffsets only calls the default, which sets every item's offsets
                    // to zero.
                    binding.gridrecycle.addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            super.getItemOffsets(outRect, view, parent, state)
                        }
                    })
                    binding.gridrecycle.adapter = gridItemAdapter
                    binding.gridrecycle.isNestedScrollingEnabled = false
                    // The listener is copied from the content adapter at this point, so one set
                    // later reaches grid items only after the next bind.
                    gridItemAdapter.setOnItemClickListener(onItemClickListener)
                    gridItemAdapter.setData(data.other)
                } else {
                    gridItemAdapter.setData(null)
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
                val view =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.news_item_news_list_service_module_item_two_layout,
                        parent,
                        false
                    )
                return ItemViewHolder(view, viewType)
            }
        }
    /**
     * Shared by every content bind of this holder and filled with the items after the third, or
     * with null to empty it.
     */
    private val gridItemAdapter: BaseRecyclerAdapter<NewsBean, GridItemViewHolder> =
        object : BaseRecyclerAdapter<NewsBean, GridItemViewHolder>() {
            override fun setViewData(holder: GridItemViewHolder, data: NewsBean, position: Int) {
                val binding =
                    DataBindingUtil.bind<NewsItemNewsListServiceModuleItemImgLayoutBinding>(holder.itemView)
                    ?: return
                // As in the three large slots, an empty picture list reaches displayImg with a null
                // path.
                GlideAppUtils.displayImg(binding.img, data.list_pics?.getOrNull(0))
                // Tiles use the holder's three-item width, with height 0.728 of it, truncated. For
                // example, a width of 300 gives a height of 218.
                val fullWidth =
                    this@NewsHomeServiceModuleVerticalCardViewHolder2.getWidth(NewsBeanListAdapter.THREE_ITEM_WIDTH_TYPE)
                binding.img.layoutParams.width = fullWidth
                binding.img.layoutParams.height = (fullWidth * .728).toInt()
                holder.itemView.setOnClickListener {
                    onItemClickListener?.onItemClick(
                        it,
                        data,
                        position
                    )
                }
            }

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): GridItemViewHolder {
                val view =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.news_item_news_list_service_module_item_img_layout,
                        parent,
                        false
                    )
                return GridItemViewHolder(view, viewType)
            }
        }

    /**
     * Runs once per holder. If the view can't be bound, no layout manager or adapter is attached,
     * but bindData still feeds the adapters.
     */
    init {
        if (binding != null) {
            binding.contentrecycle.layoutManager = LinearLayoutManager(binding.contentrecycle.context)
            binding.contentrecycle.adapter = contentItemAdapter
            binding.contentrecycle.isNestedScrollingEnabled = false
        }
    }

    override fun bindData(position: Int, newsBean: NewsBean) {
        // The header gets the whole bean, and the list items are spread over the slots below.
        binding?.headView?.setData(newsBean)
        val list = newsBean.column_news_list
        val leftBig = list.getOrNull(0)
        val rightTop = list.getOrNull(1)
        val rightBottom = list.getOrNull(2)
        // For example, five items give slots 0, 1 and 2 and other holding items 3 and 4. Two items
        // give a null rightBottom and no grid. other is a subList view onto the bean's list, not a
        // copy.
        val other =
            if (list.size > 3) list.subList(
                3,
                list.size
            ) else null
        contentItemAdapter.setData(listOf(WenLvGroup(leftBig, rightTop, rightBottom, other)))
    }

    fun getItemView() = itemView

    /**
     * Only the content adapter keeps this listener, and the grid takes it over on the next bind of
     * a group that has extra items. Returns this so calls can be chained.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<*>?): NewsHomeServiceModuleVerticalCardViewHolder2 {
        this.contentItemAdapter.setOnItemClickListener(onItemClickListener)
        return this
    }

    /**
     * Overrides the base with no action, so newStyle has no effect on this card.
     */
    override fun showNewBottomLine(newStyle: Boolean) {
    }

    /**
     * Both holders reuse NewsNoPicViewHolder unchanged and only give the two inner adapters their
     * own holder types.
     */
    class ItemViewHolder(itemView: View, type: Int) : NewsNoPicViewHolder(itemView, type)
    class GridItemViewHolder(itemView: View, type: Int) : NewsNoPicViewHolder(itemView, type)

    /**
     * Holds one card's content: the three large slots, any of which may be null, and the items
     * after the third, or null when there are none.
     */
    data class WenLvGroup(
        val leftBig: NewsBean?,
        val rightTop: NewsBean?,
        val rightBottom: NewsBean?,
        val other: List<NewsBean>?
    )
}
