/*
 * Binds each font size option to a row showing its title and a marker image, picking the ic_yuan_1
 * marker when the option equals the size stored in preferences.
 */
package com.pellavia.comm.ui

import com.pellavia.comm.FontSize
import com.pellavia.comm.R
import com.pellavia.comm.base.BaseBindingAdapter
import com.pellavia.comm.base.BindingViewHolder
import com.pellavia.comm.databinding.ItemFontSizeBinding
import com.pellavia.comm.skin.SkinHelper

import com.pellavia.comm.AppPrefs

class FontSizeAdapter : BaseBindingAdapter<FontSize, ItemFontSizeBinding>(
    dataList = FontSize.all
) {
    override fun convert(holder: BindingViewHolder<ItemFontSizeBinding>, item: FontSize) {
        holder.binding.run {
            d.text = item.title
            // Preferences are read on every bind, so a data refresh moves the marker after a save.
            b.setImageDrawable(
                SkinHelper.getDrawable(
                    if (item == FontSize.valueOf(AppPrefs.getFontSize()))
                        R.drawable.ic_yuan_1
                    else
                        R.drawable.ic_yuan
                )
            )
        }
    }
}
