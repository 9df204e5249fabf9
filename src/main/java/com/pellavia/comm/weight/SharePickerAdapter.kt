/*
 * Binds each ShareItem to a row of item_share_picker and hands taps on the row to the item's own
 * nullable onShare.
 */
package com.pellavia.comm.weight

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pellavia.comm.R
import com.pellavia.comm.click

/** One entry of a share sheet: its icon, its title, and what a tap on its position does. */
data class ShareItem(val icon: Int, val title: String, val onShare: OnShareItemListener = null)

/** A row of share sheet entries; a tap calls the entry's own handler with its position. */
class SharePickerAdapter : BaseQuickAdapter<ShareItem, BaseViewHolder>(R.layout.item_share_picker) {
    override fun convert(holder: BaseViewHolder, item: ShareItem) {
        holder.setImageResource(R.id.icon_iv, item.icon)
        holder.setText(R.id.title_tv, item.title)
        // The position is read at tap time, so it follows later moves of the row; an item without
        // onShare ignores the tap.
        holder.itemView.click(800L) { item.onShare?.invoke(holder.bindingAdapterPosition) }
    }
}
