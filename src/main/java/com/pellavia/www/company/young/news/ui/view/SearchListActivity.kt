/*
 * Builds a three-tab result page for searchText. The tab fragments come from the router, each
 * given the words and, for the first two, a TYPE, and they sit in a ViewPager2 whose tab strip
 * ViewPager2Helper keeps in step.
 */
package com.pellavia.www.company.young.news.ui.view

import android.util.SparseArray
import androidx.fragment.app.Fragment
import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.delayClickListener
import com.pellavia.comm.ui.adapter.SampleFragmentStateAdapter
import com.pellavia.comm.utils.ViewPager2Helper
import com.pellavia.comm.weight.TabTitleAdapter
import com.pellavia.www.company.young.news.R
import com.pellavia.www.company.young.news.databinding.ActSearchListBinding
import com.therouter.TheRouter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * The results of a search (route /news/searchList, the words in DATA): news, videos and city
 * posters on three tabs; a tap on the words goes back to the search page to change them.
 */
class SearchListActivity : BaseActivity<ActSearchListBinding>() {
    @JvmField
    var searchText: String = ""

    override fun initView() {
        binding.searchTv.text = searchText
        // Both the words and the cancel button just finish this page.
        binding.searchTv.delayClickListener { finish() }
        binding.searchCancelTv.delayClickListener { finish() }
        val pages = SparseArray<Fragment>().apply {
            // If the router builds no fragment for a route, an empty Fragment fills that tab, so
            // the pager always has three pages.
            put(0, TheRouter.build("/news/searchListSub").withInt("TYPE", 1).withString("DATA", searchText).createFragment() ?: Fragment())
            put(1, TheRouter.build("/news/searchListSub").withInt("TYPE", 2).withString("DATA", searchText).createFragment() ?: Fragment())
            put(2, TheRouter.build("/news/searchPosterList").withString("DATA", searchText).createFragment() ?: Fragment())
        }
        binding.viewPager.adapter = SampleFragmentStateAdapter(pages, this)
        binding.magicIndicator.navigator = CommonNavigator(this).also {
            it.adjustMode = true
            // The titles follow the tab order, and a tap on a tab moves the pager to that index.
            it.adapter = TabTitleAdapter(16f, arrayListOf(R.string.news, R.string.video, R.string.poster)) { index -> binding.viewPager.currentItem = index }
        }
        ViewPager2Helper.bind(binding.magicIndicator, binding.viewPager)
    }

    override fun initData() {
    }
}
