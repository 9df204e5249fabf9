/*
 * Supplies a MagicIndicator CommonNavigator with one title per string resource id in titles. Its
 * line indicator is always present, unlike in ColumnNavigatorAdapter, where it is optional. The
 * list is read by getCount and getTitleView, and nothing here calls notifyDataSetChanged.
 */
package com.pellavia.comm.weight

import android.content.Context
import com.pellavia.comm.R
import com.pellavia.comm.skin.SkinHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/** Fixed tab titles (string resources) in [textSize] sp with a line under the current one; a tap reports its position. */
class TabTitleAdapter(
    private val textSize: Float,
    private val titles: ArrayList<Int>,
    private val onClick: (position: Int) -> Unit
) : CommonNavigatorAdapter() {

    override fun getCount(): Int = titles.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView =
        SimplePagerTitleView(context).apply {
            setText(titles[index])
            // Assigning textSize calls TextView.setTextSize(float), which takes sp, while reading
            // textSize gives pixels. The qualified name picks the adapter's value over the view's
            // own property.
            textSize = this@TabTitleAdapter.textSize
            normalColor = SkinHelper.getColor(R.color.column_title)
            selectedColor = SkinHelper.getColor(R.color.young_theme)
            setOnClickListener { onClick(index) }
        }

    override fun getIndicator(context: Context): IPagerIndicator =
        LinePagerIndicator(context).apply { setColors(SkinHelper.getColor(R.color.young_theme)) }
}
