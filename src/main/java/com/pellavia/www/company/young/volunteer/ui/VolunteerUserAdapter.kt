/*
 * Binds each volunteer user item to a row, loading its pic value into the avatar view through
 * loadURI and showing usernames as the name.
 */
package com.pellavia.www.company.young.volunteer.ui

import com.pellavia.comm.base.BaseBindingAdapter
import com.pellavia.comm.base.BindingViewHolder
import com.pellavia.comm.loadURI
import com.pellavia.www.company.young.volunteer.databinding.ItemVolunteerUserBinding
import com.pellavia.www.company.young.volunteer.entity.VolunteerUserItemEntity

class VolunteerUserAdapter : BaseBindingAdapter<VolunteerUserItemEntity, ItemVolunteerUserBinding>() {
    override fun convert(holder: BindingViewHolder<ItemVolunteerUserBinding>, item: VolunteerUserItemEntity) {
        holder.binding.apply {
            // Null fields become empty strings, so neither loadURI nor the text view receives
            // null.
            headIv.loadURI(item.pic.orEmpty())
            nameTv.text = item.usernames.orEmpty()
        }
    }
}
