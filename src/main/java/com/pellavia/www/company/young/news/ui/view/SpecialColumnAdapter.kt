/*
 * Renders sub column chips and keeps the picked one in subColumnLiveData. The picked chip's text
 * takes the theme color and the others take the column title color.
 */
package com.pellavia.www.company.young.news.ui.view

import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pellavia.comm.entity.ColumnEntity
import com.pellavia.comm.skin.SkinHelper
import com.pellavia.www.company.young.news.R

/** A special's sub columns as chips; a tap picks that column (subColumnLiveData) for the list. */
class SpecialColumnAdapter : BaseQuickAdapter<ColumnEntity, BaseViewHolder>(R.layout.item_special_column) {
    /** The channel id of the picked sub column; none before a tap. */
    val subColumnLiveData = MutableLiveData<Int>()

    init {
        setOnItemClickListener { _, _, position ->
            subColumnLiveData.value = getItem(position).channelId
            // Every row is bound again, so the old pick loses its color and the new one gains it.
            notifyDataSetChanged()
        }
    }

    override fun convert(holder: BaseViewHolder, item: ColumnEntity) {
        // The category name is used before the channel name; with neither, the chip is blank.
        holder.setText(R.id.column_tv, item.catName ?: item.channelName ?: "")
        holder.setTextColor(
            R.id.column_tv,
            SkinHelper.getColor(if (item.channelId == subColumnLiveData.value) R.color.young_theme else R.color.column_title)
        )
    }
}
