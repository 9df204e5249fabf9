/* Replacement for DslTabLayout (angcyo), written for this app: a horizontal row of tab views, one selected at a time, with optional badges, kept in step with a ViewPager through a delegate. */
package com.angcyo.tablayout.delegate

import androidx.viewpager.widget.ViewPager
import com.angcyo.tablayout.DslTabLayout
import com.angcyo.tablayout.ViewPagerDelegate

/** Keeps a DslTabLayout and a ViewPager on the same position. */
class ViewPager1Delegate(private val viewPager: ViewPager, private val tabLayout: DslTabLayout) :
    ViewPagerDelegate, ViewPager.SimpleOnPageChangeListener() {

    init {
        tabLayout.viewPagerDelegate = this
        viewPager.addOnPageChangeListener(this)
        tabLayout.setCurrentItem(viewPager.currentItem)
    }

    override fun onGetCurrentIndex(): Int = viewPager.currentItem

    override fun onSetCurrentItem(fromIndex: Int, toIndex: Int) {
        viewPager.currentItem = toIndex
    }

    override fun onPageSelected(position: Int) = tabLayout.onPageSelected(position)

    companion object {
        @JvmStatic
        fun install(viewPager: ViewPager, tabLayout: DslTabLayout): ViewPager1Delegate = ViewPager1Delegate(viewPager, tabLayout)
    }
}
