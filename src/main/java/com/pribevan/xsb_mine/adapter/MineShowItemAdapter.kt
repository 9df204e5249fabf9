/*
 * Fills one page of the mine page's cells from the list given to the constructor: the base adapter
 * inflates xsb_mine_item_show per cell and calls setViewData, which sets the title, loads the icon
 * through ImageUtil and shows or hides the badge from the cell's unread state. Cells compare equal
 * on title and url only.
 */
package com.pribevan.xsb_mine.adapter

import android.view.View
import android.widget.TextView
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.xsb_mine.R
import com.pribevan.xsb_mine.utils.ImageUtil

/**
 * One page of the mine page's top cells (the entries the server configures): each cell's icon, title
 * and, when it has unread items, a badge.
 */
class MineShowItemAdapter(data: List<MineShowItem>) :
    BaseRecyclerAdapter<MineShowItemAdapter.MineShowItem, BaseRecycleViewHolder>(data, R.layout.xsb_mine_item_show) {

    /**
     * A cell: what it shows and the route or link it opens. unreadCount is its unread count (a number badge
     * above 0), showDot a dot without a number. Two cells are the same cell when title and link agree.
     */
    class MineShowItem(val title: String?, val icon: String?, val url: String?) {
        /**
         * Both counters are mutable so they can change after the list is built, and neither takes
         * part in equals or hashCode.
         */
        var unreadCount: Int = 0
        var showDot: Boolean = false

        override fun equals(other: Any?): Boolean = other is MineShowItem && other.title == title && other.url == url

        /**
         * Matches equals: a null title or url counts as 0, so two cells with both null hash alike.
         */
        override fun hashCode(): Int = (title?.hashCode() ?: 0) * 31 + (url?.hashCode() ?: 0)
    }

    override fun setViewData(holder: BaseRecycleViewHolder, item: MineShowItem, position: Int) {
        holder.setText(R.id.tv_title, item.title)
        ImageUtil.disPlay(holder.itemView.context, item.icon, holder.getView(R.id.iv_icon), R.mipmap.xsb_mine_default_avatar)
        val badge = holder.getView<TextView>(R.id.tv_badge)
        badge.visibility = if (item.unreadCount > 0 || item.showDot) View.VISIBLE else View.GONE
        // unreadCount 150 gives 99+ and 5 gives 5; 0 with showDot gives a visible badge with no
        // text, and 0 without it hides the badge.
        badge.text = if (item.unreadCount > 99) "99+" else if (item.unreadCount > 0) item.unreadCount.toString() else ""
    }
}
