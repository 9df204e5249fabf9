/*
 * Binds column chips, choosing between a selected and a normal look for the row background and the
 * name label. Every drawable and color is fetched through SkinHelper, so the chip follows the
 * active skin. The name text is set in both states.
 */
package com.pellavia.www.company.young.news.ui.adapter

import com.pellavia.comm.base.BaseBindingAdapter
import com.pellavia.comm.base.BindingViewHolder
import com.pellavia.comm.entity.ColumnEntity
import com.pellavia.comm.skin.SkinHelper
import com.pellavia.www.company.young.news.R
import com.pellavia.www.company.young.news.databinding.ItemNewsSubColumnChildBinding

class NewsSubColumnAdapter : BaseBindingAdapter<ColumnEntity, ItemNewsSubColumnChildBinding>() {
  override fun convert(
    holder: BindingViewHolder<ItemNewsSubColumnChildBinding>,
    item: ColumnEntity
  ) {
    holder.binding.apply {
      // Each branch sets all three properties, so a recycled holder never keeps the previous
      // item's selection styling.
      if (item.isSelected) {
        itemBg.setBackgroundDrawable(SkinHelper.getDrawable(R.drawable.item_column_select_bg))
        nameTv.setTextColor(SkinHelper.getColor(R.color.white))
        nameTv.setBackgroundDrawable(SkinHelper.getDrawable(R.drawable.item_column_text_select_bg))
      } else {
        itemBg.setBackgroundDrawable(SkinHelper.getDrawable(R.drawable.item_column_bg))
        nameTv.setTextColor(SkinHelper.getColor(R.color.primaryText))
        nameTv.setBackgroundDrawable(SkinHelper.getDrawable(R.drawable.item_column_text_bg))
      }
      nameTv.text = item.channelName.orEmpty()
    }
  }
}
