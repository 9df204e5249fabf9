/*
 * Supplies the ViewPager2 pages of a personal home page, each one a ChannelItemFragment given a
 * request path.
 */
package com.melnefen.jxttn.djh.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.melnefen.jxttn.attendance.utils.DjhConstants
import com.melnefen.jxttn.djh.fragment.ChannelItemFragment

/**
 * The tabs of the DJH personal home page: the user's works (userId -1: one's own), and on one's
 * own page also the dynamics of the users one follows.
 */
class DjhPersonalVpAdapter(
    private val userId: Int,
    private val count: Int,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val isSelf: Boolean
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int = count

    override fun createFragment(position: Int): Fragment {
        // On one's own page the position indexes DjhConstants.TabSelfOptions, so count must not
        // exceed its number of values. The 动态 tab loads dynamic and the rest load one's own works.
        // Another user's pages all load users/<userId>/works, for example userId 7 gives
        // users/7/works.
        if (isSelf && DjhConstants.TabSelfOptions.values()[position] == DjhConstants.TabSelfOptions.动态) {
            return ChannelItemFragment.newInstances("dynamic")
        }
        return ChannelItemFragment.newInstances(if (isSelf) "users/works" else "users/$userId/works")
    }
}
