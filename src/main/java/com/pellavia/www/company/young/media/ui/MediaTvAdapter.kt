/*
 * Binds each MediaTvEntity to a row that shows live_name, styled by isSelect. Selected items get
 * the select background and text color, and the others get the normal background and
 * media_item_text_color2. All of these come from SkinHelper, so they follow the active skin.
 */
package com.pellavia.www.company.young.media.ui

import com.pellavia.comm.base.BaseBindingAdapter
import com.pellavia.comm.base.BindingViewHolder
import com.pellavia.comm.skin.SkinHelper
import com.pellavia.www.company.young.media.R
import com.pellavia.www.company.young.media.databinding.ItemMediaTvBinding
import com.pellavia.www.company.young.media.entity.MediaTvEntity

/**
 * 功能说明：媒体矩阵 TV
 */
class MediaTvAdapter : BaseBindingAdapter<MediaTvEntity, ItemMediaTvBinding>() {

    override fun convert(holder: BindingViewHolder<ItemMediaTvBinding>, item: MediaTvEntity) {
        holder.binding.run {
            titleTv.text = item.live_name
            //根据选中状态设置不同样式
            tvRectangleLy.background =
                if (item.isSelect) SkinHelper.getDrawable(R.drawable.tv_rectangle_background_select) else SkinHelper.getDrawable(
                    R.drawable.tv_rectangle_background_normal
                )
            // Both background and text color are set on every bind, in either branch, so a
            // recycled row never keeps the previous item's selection look.
            titleTv.setTextColor(
                if (item.isSelect) SkinHelper.getColor(R.color.tv_text_color_select) else SkinHelper.getColor(
                    R.color.media_item_text_color2
                )
            )
        }
    }
}
