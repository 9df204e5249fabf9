/*
 * Binds each volunteer menu entry to a list row, showing its title and an icon drawable that
 * SkinHelper resolves from the item's icon value.
 */
package com.pellavia.www.company.young.volunteer.ui

import com.pellavia.comm.base.BaseBindingAdapter
import com.pellavia.comm.base.BindingViewHolder
import com.pellavia.comm.skin.SkinHelper
import com.pellavia.www.company.young.volunteer.databinding.ItemVolunteerMenuBinding
import com.pellavia.www.company.young.volunteer.entity.VolunteerMenuEntity

class VolunteerMenuAdapter : BaseBindingAdapter<VolunteerMenuEntity, ItemVolunteerMenuBinding>() {
    override fun convert(holder: BindingViewHolder<ItemVolunteerMenuBinding>, item: VolunteerMenuEntity) {
        holder.binding.apply {
            // The icon is resolved through SkinHelper rather than set directly from the item.
            iconIv.setImageDrawable(SkinHelper.getDrawable(item.icon))
            titleTv.text = item.title
        }
    }
}
