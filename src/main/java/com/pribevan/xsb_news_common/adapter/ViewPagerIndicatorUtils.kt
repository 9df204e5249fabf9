/*
 * Styles one page-indicator dot, sizing it and giving it a background by whether it is selected
 * and by a header style code. Code 0 gives a flat rectangle that is the same size in both states,
 * code 2 gives a line that shares the row width by weight, and any other code gives a solid round
 * dot. Both drawables are built up front, a theme-coloured one for selected and a white one for
 * normal, and style 2 swaps them for drawable resources. The dot's layoutParams must be
 * LinearLayout.LayoutParams, or the cast throws.
 */
package com.pribevan.xsb_news_common.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.lorvivan.base.utils.AppBaseConfigUtils
import com.lorvivan.base.utils.ShapeUtils
import com.pribevan.mvp.utils.getPx
import com.pribevan.xsb_news_common.R

object  ViewPagerIndicatorUtils {
   
    /**根据选中或未选中状态设置指示器样式*/
    fun setIndicatorAppThemeColorChoose( point: View, isChoose: Boolean, news_home_header_style: Int) {
        val res  = point.resources
        val  params = point.layoutParams as LinearLayout.LayoutParams
        // The corner radius is 2dp for style 0 and 5dp for the others, filled with the app theme
        // colour.
        var selectedDrawable: Drawable? = ShapeUtils.createRectangleGradientDrawable( (if (news_home_header_style == 0)  R.dimen.DIMEN_2DP else R.dimen.DIMEN_5DP).getPx(), AppBaseConfigUtils.instance.appThemeColor)
        // The white normal dot uses a 3dp radius outside style 0, so round dots get smaller
        // corners than selected ones.
        var normalDrawable: Drawable? =   ShapeUtils.createRectangleGradientDrawable( (if (news_home_header_style == 0)  R.dimen.DIMEN_2DP else R.dimen.DIMEN_3DP).getPx(), ContextCompat.getColor(point.context, R.color.color_ffffff))
        if (isChoose) {//设置选中点样式
            when (news_home_header_style) {
                0 -> { // 扁矩形
                    // Style 0 uses the same rectangle size as the unselected branch, so only the
                    // colour marks the selection.
                    params.width = res.getDimension(R.dimen.news_point_rectangle_width).toInt()
                    params.height = res.getDimension(R.dimen.news_point_rectangle_height).toInt()
                }
                else ->  if (news_home_header_style == 2) {
                    selectedDrawable = ContextCompat.getDrawable(point.context, R.drawable.news_point_line_selector)
                    params.height = res.getDimension(R.dimen.news_common_point_line_height).toInt()
                    // Width 0 with weight 1 splits the parent's free width evenly; for example,
                    // four line dots in a 200px row get 50px each, before margins.
                    params.width = 0
                    params.weight = 1F
                } else {// 圆点纯色
                    params.width = res.getDimension(R.dimen.news_point_selector_size).toInt()
                    params.height = res.getDimension(R.dimen.news_point_selector_size).toInt()
                }
            }
            // The changed params are assigned back so that the view takes up the new size.
            point.layoutParams = params
            point.background = selectedDrawable
        } else {//设置普通点样式
            when (news_home_header_style) {
                0 -> {
                    params.width = res.getDimension(R.dimen.news_point_rectangle_width).toInt()
                    params.height = res.getDimension(R.dimen.news_point_rectangle_height).toInt()
                }
                else -> if (news_home_header_style == 2) {
                    normalDrawable = ContextCompat.getDrawable(point.context, R.drawable.news_point_line_normal)
                    params.height = res.getDimension(R.dimen.news_common_point_line_height).toInt()
                    params.width = 0
                    params.weight = 1F
                } else {// 圆点纯色
                    params.width = res.getDimension(R.dimen.news_point_normal_size).toInt()
                    params.height = res.getDimension(R.dimen.news_point_normal_size).toInt()
                }
            }
            point.layoutParams = params
            point.background = normalDrawable
        }
        // Asks for a new layout pass so that the size change shows even when the params object was
        // edited in place.
        point.requestLayout()
    }

}
