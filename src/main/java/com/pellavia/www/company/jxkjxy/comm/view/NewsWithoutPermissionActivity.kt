/*
 * Builds the no-permission home as a pager of routed fragments, one per news tab in the stored
 * config. A title strip sits above the pager, and its titles come from the same tabs list, so
 * title n and page n stay paired. A tap on a title moves the pager, while swiping the pager itself
 * is turned off.
 */
package com.pellavia.www.company.jxkjxy.comm.view

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pellavia.comm.AppPrefs
import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.base.SimpleFragment
import com.pellavia.comm.entity.ColumnEntity
import com.pellavia.comm.utils.MenuType
import com.pellavia.comm.utils.ViewPager2Helper
import com.pellavia.comm.weight.ColumnNavigatorAdapter
import com.pellavia.www.company.young.databinding.ActWithoutPermissionBinding
import com.therouter.TheRouter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * The screen of a user who declined the privacy terms: reading only, without sign-in, push or
 * location. The news tabs of the server's configuration on top, each one's columns below
 * (NewsWithoutPermissionFragment, route /news/newsIndexNoPermission).
 */
class NewsWithoutPermissionActivity : BaseActivity<ActWithoutPermissionBinding>() {
    /**
     * A config without tabs gives an empty list, so the pager and the strip both stay empty.
     */
    private val tabs by lazy { AppPrefs.config.tabs.orEmpty().filter { it.type == MenuType.NEWS_TAB.value } }

    /**
     * A title tap only sets the pager's current item; the pager's position is the single place the
     * selected tab is kept.
     */
    private val mTitleAdapter by lazy { ColumnNavigatorAdapter(true) { binding.viewPager.currentItem = it } }

    override fun initView() {
        binding.viewPager.isUserInputEnabled = false // the columns inside swipe
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size

            // Each page receives its tab's id under "ID" and its position under "index". When the
            // router yields no fragment, a SimpleFragment for that position is shown instead.
            override fun createFragment(position: Int): Fragment =
                TheRouter.build("/news/newsIndexNoPermission").withString("ID", tabs[position].id).withInt("index", position)
                    .createFragment<Fragment>() ?: SimpleFragment.newInstance(position)
        }
        binding.magicIndicator.navigator = CommonNavigator(this).also {
            it.adjustMode = true
            it.adapter = mTitleAdapter
        }
        // Only the tab names are carried over, one ColumnEntity per tab in the filtered order,
        // which is the order the pager uses.
        mTitleAdapter.setData(tabs.map { ColumnEntity(catName = it.name) })
        ViewPager2Helper.bind(binding.magicIndicator, binding.viewPager)
    }

    override fun initData() {}
}
