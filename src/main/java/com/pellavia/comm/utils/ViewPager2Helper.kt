/*
 * Forwards every page scroll, selection and scroll-state event of the pager to the indicator, so
 * the indicator moves with the pager.
 */
package com.pellavia.comm.utils

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

/** Keeps a MagicIndicator in step with a ViewPager2; [onSelected] hears each page chosen. */
object ViewPager2Helper {
    fun bind(indicator: MagicIndicator, viewPager: ViewPager2, onSelected: ((Int) -> Unit)? = null) {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                indicator.onPageSelected(position)
                // This runs after the indicator has moved, so the callback sees the indicator on
                // the new page. Each call to bind registers another callback.
                onSelected?.invoke(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                indicator.onPageScrollStateChanged(state)
            }
        })
    }
}
