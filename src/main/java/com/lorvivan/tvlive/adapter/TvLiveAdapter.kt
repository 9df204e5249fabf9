/*
 * Row adapter for a TV live list that loads each item's picture and shows a play marker on the row
 * at currentPosition. A tap on another row redraws the old and new marked rows, moves
 * currentPosition and reports the tap to onItemClickListener. Taps on the marked row are ignored.
 */
package com.lorvivan.tvlive.adapter

import android.view.View

import androidx.databinding.DataBindingUtil

import com.lorvivan.tvlive.bean.LiveDetailBean
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news.databinding.LayoutItemWatchTvLiveBinding
import com.pribevan.xsb_news_common.utils.GlideAppUtils

@NBSInstrumented
class TvLiveAdapter : BaseRecyclerAdapter<LiveDetailBean, BaseRecycleViewHolder>(R.layout.layout_item_watch_tv_live) {

    /**
     * Starts at 0, so the first row is marked by default.
     */
    internal var currentPosition: Int = 0

    override fun setViewData(holder: BaseRecycleViewHolder?, data: LiveDetailBean?, position: Int) {
        val binding = holder?.itemView?.let { DataBindingUtil.bind<LayoutItemWatchTvLiveBinding>(it) }
        binding?.apply {
            bean = data
            GlideAppUtils.disPlay(thumb.context, data?.pic, thumb)
            playState.visibility = if (currentPosition == position) View.VISIBLE else View.GONE
            root.setOnClickListener {
                if (currentPosition != position) {
                    notifyItemChanged(currentPosition)
                    currentPosition = position
                    notifyItemChanged(currentPosition)
                    onItemClickListener?.onItemClick(root, data, position)
                }
            }
        }
    }

    fun getCurrentPosition() = currentPosition

    /**
     * Changes the marked index without redrawing. Rows update only when they are next rebound.
     */
    fun setCurrentPosition(currentPosition: Int) {
        this.currentPosition = currentPosition
    }

}
