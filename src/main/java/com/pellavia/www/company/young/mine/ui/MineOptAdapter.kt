/*
 * Binds each MineOptItem row with its title, skinned icon and count badge, and sends the item to
 * the optional callback when the row is tapped.
 */
package com.pellavia.www.company.young.mine.ui

import androidx.core.view.isVisible
import com.pellavia.comm.base.BaseBindingAdapter
import com.pellavia.comm.base.BindingViewHolder
import com.pellavia.comm.skin.SkinHelper
import com.pellavia.www.company.young.mine.databinding.ItemMineOptBinding
import com.pellavia.comm.entity.MineOptItem

class MineOptAdapter(private val onItemClick: ((item: MineOptItem) -> Unit)? = null) :
    BaseBindingAdapter<MineOptItem, ItemMineOptBinding>() {
    override fun convert(holder: BindingViewHolder<ItemMineOptBinding>, item: MineOptItem) {
        holder.binding.run {
            titleTv.setText(item.titleId)
            iconIv.setImageDrawable(SkinHelper.getDrawable(item.iconId))
            // A count of zero or below hides the badge, though its text is still set.
            messageNumberTv.isVisible = item.messageCount > 0
            messageNumberTv.text = "${item.messageCount}"
            itemView.setOnClickListener {
                onItemClick?.invoke(item)
            }
        }
    }
}
