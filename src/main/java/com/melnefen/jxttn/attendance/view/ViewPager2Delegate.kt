/*
 * Two-way sync: a page swipe passes the new position to the tab layout, and a tab tap sets the
 * pager's current item through onSetCurrentItem.
 */
package com.melnefen.jxttn.attendance.view

import androidx.viewpager2.widget.ViewPager2
import com.angcyo.tablayout.DslTabLayout
import com.angcyo.tablayout.ViewPagerDelegate

/** Keeps a DslTabLayout and a ViewPager2 on the same position. */
class ViewPager2Delegate(private val viewPager: ViewPager2, private val tabLayout: DslTabLayout) : ViewPagerDelegate {
    init {
        tabLayout.viewPagerDelegate = this
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = tabLayout.onPageSelected(position)
        })
        // Puts the tabs on the pager's starting page, so both agree without waiting for a page
        // change.
        tabLayout.setCurrentItem(viewPager.currentItem)
    }

    /**
     * The tab layout reads its index from the pager, so the pager holds the position.
     */
    override fun onGetCurrentIndex(): Int = viewPager.currentItem

    override fun onSetCurrentItem(fromIndex: Int, toIndex: Int) {
        viewPager.currentItem = toIndex
    }

    companion object {
        @JvmStatic
        fun install(viewPager: ViewPager2, tabLayout: DslTabLayout): ViewPager2Delegate = ViewPager2Delegate(viewPager, tabLayout)
    }
}
