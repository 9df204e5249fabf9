/*
 * Binds each MediaListEntity to a row by loading its logo through loadURI and setting its name as
 * text.
 */
package com.pellavia.www.company.young.media.ui

import com.pellavia.comm.base.BaseBindingAdapter
import com.pellavia.comm.base.BindingViewHolder
import com.pellavia.comm.loadURI
import com.pellavia.www.company.young.media.databinding.ItemMediaListBinding
import com.pellavia.www.company.young.media.entity.MediaListEntity

/**
 * 功能说明：媒体矩阵 列表
 */
class MediaListAdapter : BaseBindingAdapter<MediaListEntity, ItemMediaListBinding>() {

    override fun convert(holder: BindingViewHolder<ItemMediaListBinding>, item: MediaListEntity) {
        holder.binding.run {
            // loadURI runs on every bind, even when logo is null, so each recycled row gets a
            // fresh load call.
            b.loadURI(item.logo ?: "")
            c.text = item.name
        }
    }
}
