/*
 * Builds the main screen from the configured tabs: the pager holds one page per tab and the
 * navigator draws the matching titles. Tabs come from the stored config when it has them,
 * otherwise from the first UrlWorker delivery, and both paths go through setTabs. setTabs needs
 * the adapter and navigator that initView attaches.
 */
package com.pellavia.www.company.young.comm.view

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.pellavia.comm.AppPrefs
import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.base.OnRefreshListener
import com.pellavia.comm.entity.HomeTabEntity
import com.pellavia.comm.utils.MenuType
import com.pellavia.comm.works.ColumnWorker
import com.pellavia.comm.works.UrlWorker
import com.pellavia.www.company.young.comm.vm.MainViewModel
import com.pellavia.www.company.young.databinding.ActMainBinding
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * The variant's main screen: one page per tab of the system configuration, under a bottom tab bar;
 * tapping the current tab again asks its page to refresh.
 */
class MainActivity : BaseActivity<ActMainBinding>() {

    private val mModel by lazy { ViewModelProvider(this).get(MainViewModel::class.java) }

    private val mAdapter by lazy { MainFragmentStateAdapter(this) }

    private val navigator by lazy { CommonNavigator(this) }

    override fun initView() {
        // Swiping is off, so pages change only through taps on the titles.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = mAdapter
        navigator.isAdjustMode = true
        binding.magicIndicator.navigator = navigator
    }

    override fun initData() {
        val tabs = AppPrefs.config.tabs
        if (tabs.isNullOrEmpty()) {
            // With no stored tabs the screen waits for the configuration request and builds from
            // its result, or from an empty list if it has none.
            UrlWorker.liveData(this, this, { setTabs(it.tabs.orEmpty()) })
        } else {
            setTabs(tabs)
        }
        if (AppPrefs.authCode.isNotEmpty()) mModel.uploadAuthCode()
    }

    private fun setTabs(tabs: List<HomeTabEntity>) {
        // ViewPager2 rejects a limit below 1, so an empty tab list still gets 1; with four tabs
        // all four pages stay alive.
        binding.viewPager.offscreenPageLimit = tabs.size.coerceAtLeast(1)
        // The first page's columns come with the tabs (a news page fetches its own only when it is
        // not the first).
        tabs.firstOrNull()?.takeIf { it.type == MenuType.NEWS_TAB.value }?.let { ColumnWorker.startSync(it.id, this) }
        mAdapter.setData(tabs)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = tabs.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView =
                SimplePagerTitleView(context).apply {
                    text = tabs[index].name
                    setOnClickListener { selectTab(index) }
                }

            // No indicator is drawn; only the titles show which tab is selected.
            override fun getIndicator(context: Context): IPagerIndicator? = null
        }
        // Highlights the first title, matching the pager's starting page.
        navigator.onPageSelected(0)
    }

    private fun selectTab(index: Int) {
        if (binding.viewPager.currentItem == index) {
            (supportFragmentManager.findFragmentByTag("f${mAdapter.getItemId(index)}") as? OnRefreshListener)?.onRefresh()
            return
        }
        binding.viewPager.setCurrentItem(index, false)
        navigator.onPageSelected(index)
    }
}
