/*
 * Row adapter for a broadcast list that highlights the item at playPosition and lets taps, next
 * and left move that highlight. Each move rebinds the old and new rows with notifyItemChanged.
 * setPlayPosition changes the index without redrawing anything.
 */
package com.lorvivan.tvlive.adapter

import android.graphics.Typeface
import android.view.View

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.lorvivan.tvlive.bean.LiveDetailBean
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news.databinding.LayoutItemBroadcastLiveBinding

@NBSInstrumented
class BroadcastLiveAdapter : BaseRecyclerAdapter<LiveDetailBean, BaseRecycleViewHolder>(R.layout.layout_item_broadcast_live) {
    /**
     * Starts at 0, so the first row is highlighted until the index changes.
     */
    internal var playPosition: Int = 0

    override fun setViewData(holder: BaseRecycleViewHolder?, data: LiveDetailBean?, position: Int) {
        val binding = holder?.itemView?.let { DataBindingUtil.bind<LayoutItemBroadcastLiveBinding>(it) }
        binding?.apply {
            bean = data
            val isPlaying = playPosition == position
            playState.visibility = if (isPlaying) View.VISIBLE else View.GONE
            // The playing row gets a 1dp border and a dark bold title. Other rows get no border
            // and a muted normal title.
            rootView.helper.setBorderWidthNormal(if (isPlaying) title.context.resources.getDimensionPixelSize(R.dimen.DIMEN_1DP) else 0)
            title.setTextColor(ContextCompat.getColor(title.context, if (isPlaying) R.color._333333 else R.color.color_4A5362_60))
            title.setTypeface(title.typeface, if (isPlaying) Typeface.BOLD else Typeface.NORMAL)
            root.setOnClickListener {
                // Tapping the playing row does nothing. Another row's tap moves the highlight and
                // reports it to the listener.
                if (!isPlaying) {
                    notifyItemChanged(playPosition)
                    playPosition = position
                    notifyItemChanged(playPosition)
                    onItemClickListener?.onItemClick(root, data, position)
                }
            }
        }
    }

    /**
     * 设置当前播放位置
     */
    fun setPlayPosition(playPosition: Int) {
        this.playPosition = playPosition
    }

    fun getPlayPosition() = playPosition

    /**
     * 播放下一个
     */
    fun next(): Boolean {
        // Example: with 5 items, playPosition 2 becomes 3, rows 3 and 2 redraw, and it returns
        // true. At the last index it returns false and nothing changes. The click listener is not
        // called.
        if (playPosition < itemCount - 1) {
            notifyItemChanged(++playPosition)
            notifyItemChanged(playPosition - 1)
            return true
        }
        return false
    }

    fun left(): Boolean {
        if (playPosition >= 1) {
            notifyItemChanged(--playPosition)
            notifyItemChanged(playPosition + 1)
            return true
        }
        return false
    }
}
