/*
 * Feeds a ViewPager2 from a map of fragments built by the caller. The page count is the map's
 * size, and each position is looked up as a key, so the keys are expected to run from 0 to size −
 * 1.
 */
package com.pellavia.comm.ui.adapter

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** A pager of fixed pages: page i is the fragment under key i of [fragments]. */
class SampleFragmentStateAdapter(
    private val fragments: SparseArray<Fragment>,
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = fragments.size()

    override fun createFragment(position: Int): Fragment = fragments[position]
}
