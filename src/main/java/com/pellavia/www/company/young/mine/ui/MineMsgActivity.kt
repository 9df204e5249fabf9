/*
 * Shows a four-tab message screen, with a tab strip above a ViewPager2 whose pages are
 * message-list fragments built by the router from one route, each with a different TYPE argument
 * from 1 to 4. Tapping a tab sets the pager's current item, and ViewPager2Helper.bind links pager
 * scrolling back to the indicator. Both adapters are lazy, so they are built when initView first
 * assigns them.
 */
package com.pellavia.www.company.young.mine.ui

import android.util.SparseArray
import androidx.fragment.app.Fragment
import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.ui.adapter.SampleFragmentStateAdapter
import com.pellavia.comm.utils.ViewPager2Helper
import com.pellavia.www.company.young.mine.R
import com.pellavia.www.company.young.mine.databinding.ActMineMessageBinding
import com.therouter.TheRouter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.pellavia.comm.weight.TabTitleAdapter

class MineMsgActivity : BaseActivity<ActMineMessageBinding>() {

    /**
     * Titles are listed in the same order as the fragment keys 0 to 3 below, so tab pos selects
     * page pos.
     */
    private val mAdapter by lazy {
        TabTitleAdapter(
            13f, arrayListOf(
                R.string.push_message,
                R.string.my_comment,
                R.string.reply_my,
                R.string.system_message
            )
        ) { pos ->
            binding.viewPager.currentItem = pos
        }
    }

    private val mFragmentAdapter: SampleFragmentStateAdapter by lazy {
        // Keys are page positions; if the router returns no fragment, an empty Fragment keeps the
        // page so the four tabs and pages stay aligned.
        val fragmentMap = SparseArray<Fragment>().apply {
            put(
                0,
                TheRouter.build("/mine/messageList")
                    .withInt("TYPE", 1).createFragment() ?: Fragment()
            )
            put(
                1,
                TheRouter.build("/mine/messageList")
                    .withInt("TYPE", 2).createFragment() ?: Fragment()
            )
            put(
                2,
                TheRouter.build("/mine/messageList")
                    .withInt("TYPE", 3).createFragment() ?: Fragment()
            )
            put(
                3,
                TheRouter.build("/mine/messageList")
                    .withInt("TYPE", 4).createFragment() ?: Fragment()
            )
        }
        SampleFragmentStateAdapter(fragmentMap, this)
    }

    override fun initData() {

    }

    override fun initView() {
        setToolBartTitle(R.string.mine_message)
        hideToolbarDivider()
        binding.run {
            // With four pages, a limit of 4 keeps every page created, so switching tabs does not
            // rebuild the lists.
            viewPager.offscreenPageLimit = 4
            viewPager.adapter = mFragmentAdapter
            val commonNavigator = CommonNavigator(this@MineMsgActivity)
            // Adjust mode spreads the tabs evenly across the indicator width instead of scrolling
            // them.
            commonNavigator.isAdjustMode = true
            commonNavigator.adapter = mAdapter
            magicIndicator.navigator = commonNavigator
            ViewPager2Helper.bind(magicIndicator, viewPager)
        }
    }

}
