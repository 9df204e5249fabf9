/*
 * Backs a ViewPager2 with a list of items, one fragment per item. The item's hashCode serves as
 * its stable id, so the pager can tell which saved pages still belong to a present item.
 */
package com.pellavia.comm.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** A pager adapter with one page per item of [datas]; subclasses build a page from its item. */
abstract class BaseFragmentStateAdapter<T> : FragmentStateAdapter {

    constructor(fragmentActivity: FragmentActivity) : super(fragmentActivity)
    constructor(fragment: Fragment) : super(fragment)

    val datas: MutableList<T> = mutableListOf()

    fun setData(list: List<T>?) {
        datas.clear()
        // A null list leaves the pager empty.
        if (list != null) datas.addAll(list)
        notifyDataSetChanged()
    }

    fun setData(index: Int, item: T) {
        // Throws IndexOutOfBoundsException for an index outside datas.
        datas[index] = item
        notifyItemChanged(index)
    }

    fun getData(index: Int): T = datas[index]

    override fun getItemCount(): Int = datas.size

    // An item's identity is the item itself, so a replaced item gets a new page.
    override fun getItemId(position: Int): Long = datas[position].hashCode().toLong()

    /**
     * Must agree with getItemId: ViewPager2 checks saved pages against it, and a page whose id is
     * no longer present has its fragment removed.
     */
    override fun containsItem(itemId: Long): Boolean = datas.any { it.hashCode().toLong() == itemId }

    override fun createFragment(position: Int): Fragment = createFragment(position, datas[position])

    abstract fun createFragment(index: Int, data: T): Fragment
}
