/*
 * Binds each entry to one row through ItemMediaListBinding: the logo goes into ImageView b, the
 * name into TextView c.
 */
package com.pellavia.www.company.young.media.ui

import com.pellavia.comm.base.BaseBindingAdapter
import com.pellavia.comm.base.BindingViewHolder
import com.pellavia.comm.loadURI
import com.pellavia.www.company.young.media.databinding.ItemMediaListBinding
import com.pellavia.www.company.young.media.entity.MediaListEntity

/** The media matrix: each entry's logo and name. */
class MediaAdapter : BaseBindingAdapter<MediaListEntity, ItemMediaListBinding>() {
    override fun convert(holder: BindingViewHolder<ItemMediaListBinding>, item: MediaListEntity) {
        holder.binding.b.loadURI(item.logo ?: "")
        // A null name leaves the text empty.
        holder.binding.c.text = item.name
    }
}
