/*
 * Binds Right items into cells of live_bottom_dialog_goods_item and declares the seat-task tap
 * holders. Each holder bundles the tapped TaskBean with its row binding, adapter and position, so
 * whoever handles the tap can reach that row again.
 */
package com.pribevan.xsb_live.mvvm.view.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrovel.core.common.glide.GlideApp
import com.pribevan.xsb_live.R
import com.pribevan.xsb_live.mvvm.model.bean.Right

/** The live's goods (or posts, links) as cells: cover and name; isStaggeredGrid lets covers keep their height. */
class LiveBottomDialogGoodsListAdapter(val isStaggeredGrid: Boolean = false) :
    BaseQuickAdapter<Right, BaseViewHolder>(R.layout.live_bottom_dialog_goods_item) {
    /**
     * Called for each bound row. Every view is set again because holders are recycled, so a row
     * never keeps a previous item's name or cover.
     */
    override fun convert(holder: BaseViewHolder, item: Right) {
        holder.setText(R.id.tv_goods_name, item.name)
        val cover = holder.getView<ImageView>(R.id.img_goods)
        // With adjustViewBounds on, the ImageView sizes itself to the picture's aspect ratio,
        // which uneven staggered heights need. In a regular grid the layout's own bounds stay.
        cover.adjustViewBounds = isStaggeredGrid
        // Glide loads into the cell's ImageView and tracks that view, so a recycled cell's new
        // load replaces the previous request.
        GlideApp.with(cover).load(item.cover).into(cover)
    }
}

/** A seat task's tap, for the live room to carry out: 1 a comment of content, 2 a like, 3 a share. */
class RecommendSeatTask1(val item: com.pribevan.xsb_live.mvvm.model.bean.TaskBean, val binding: com.pribevan.xsb_live.databinding.ActivityLiveTaskItemBinding,
                         val adapter: LiveTaskAdapter, val position: Int, val content: String?)

/**
 * Like RecommendSeatTask1 but without content: the like tap carries nothing beyond the row.
 */
class RecommendSeatTask2(val item: com.pribevan.xsb_live.mvvm.model.bean.TaskBean, val binding: com.pribevan.xsb_live.databinding.ActivityLiveTaskItemBinding,
                         val adapter: LiveTaskAdapter, val position: Int)

/**
 * The share tap, which carries the same row data as the like.
 */
class RecommendSeatTask3(val item: com.pribevan.xsb_live.mvvm.model.bean.TaskBean, val binding: com.pribevan.xsb_live.databinding.ActivityLiveTaskItemBinding,
                         val adapter: LiveTaskAdapter, val position: Int)
