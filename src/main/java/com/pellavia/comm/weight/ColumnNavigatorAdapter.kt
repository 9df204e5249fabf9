/*
 * Feeds a MagicIndicator CommonNavigator with one title view per entry in columns. Both setData
 * forms change that list and then call notifyDataSetChanged, which makes the navigator ask again
 * for getCount, the title views and the indicator.
 */
package com.pellavia.comm.weight

import android.content.Context
import com.pellavia.comm.R
import com.pellavia.comm.entity.ColumnEntity
import com.pellavia.comm.skin.SkinHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * Column titles of a news page's tab row; a tap on a title reports its position. With
 * [showIndicator] a line marks the current column.
 */
class ColumnNavigatorAdapter(
    private val showIndicator: Boolean,
    private val onClick: (position: Int) -> Unit
) : CommonNavigatorAdapter() {

    /**
     * The list is public and mutable; a change made to it directly shows only after a later
     * notifyDataSetChanged.
     */
    val columns: ArrayList<ColumnEntity> = arrayListOf()

    fun setData(list: List<ColumnEntity>) {
        columns.clear()
        columns.addAll(list)
        notifyDataSetChanged()
    }

    fun setData(index: Int, entity: ColumnEntity) {
        // The index must already exist in columns; an index past the end throws
        // IndexOutOfBoundsException instead of adding an entry.
        columns[index] = entity
        notifyDataSetChanged()
    }

    override fun getCount(): Int = columns.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView =
        SimplePagerTitleView(context).apply {
            text = columns[index].catName
            // The skin colours are read when the title is built, so a skin change shows only on
            // titles built afterwards.
            normalColor = SkinHelper.getColor(R.color.column_title)
            selectedColor = SkinHelper.getColor(R.color.young_theme)
            setOnClickListener { onClick(index) }
        }

    override fun getIndicator(context: Context): IPagerIndicator? =
        if (showIndicator) LinePagerIndicator(context).apply { setColors(SkinHelper.getColor(R.color.young_theme)) } else null
}
