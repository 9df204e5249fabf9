/*
 * Drives the video tab from the column sync. ColumnWorker.startSync is asked to sync the columns
 * for modelId, and results come back over LiveEventBus keys built from that id: column carries a
 * list and columnError carries a message. A list feeds both the tab navigator and the fragment
 * pager, each column becoming a routed video list. onRefresh posts an event that the visible list
 * answers.
 */
package com.pellavia.www.company.young.news.ui.view

import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pellavia.comm.base.BaseFragment
import com.pellavia.comm.base.BaseFragmentStateAdapter
import com.pellavia.comm.base.OnRefreshListener
import com.pellavia.comm.base.SimpleFragment
import com.pellavia.comm.delayClickListener
import com.pellavia.comm.entity.ColumnEntity
import com.pellavia.comm.entity.ColumnList
import com.pellavia.comm.toast
import com.pellavia.comm.utils.ViewPager2Helper
import com.pellavia.comm.weight.ColumnNavigatorAdapter
import com.pellavia.comm.works.ColumnWorker
import com.pellavia.www.company.young.news.databinding.FragVideoBinding
import com.therouter.TheRouter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * The video tab (route /news/videoIndex): the video model's columns from the server as a tab row
 * over a pager of their video lists, and a search button. States: 3 loading, 0 the columns,
 * 1 failed (a tap on it asks again).
 */
class VideoFragment : BaseFragment<FragVideoBinding>(), OnRefreshListener {
    @JvmField
    var currentIndex = 0

    @JvmField
    var modelId = ""

    private val mFragmentAdapter by lazy {
        object : BaseFragmentStateAdapter<ColumnEntity>(this) {
            /**
             * Each page is the routed video list of one column, with modelid and the column as
             * DATA; if the router builds nothing, a SimpleFragment for the index takes its place.
             */
            override fun createFragment(index: Int, data: ColumnEntity): Fragment =
                TheRouter.build("/news/video/list")
                    .withString("modelid", modelId)
                    .withParcelable("DATA", data)
                    .createFragment<Fragment>() ?: SimpleFragment.newInstance(index)
        }
    }

    private val mAdapter by lazy {
        ColumnNavigatorAdapter(true) { position: Int -> binding.viewPager.currentItem = position }
    }

    override fun immersionBarEnabled(): Boolean = true

    override fun initView() {
        showStateView(3)
        binding.apply {
            // The status bar spacer gets the bar's height, because the page draws under an
            // immersive bar.
            statusBarView.layoutParams.height = ImmersionBar.getStatusBarHeight(this@VideoFragment)
            viewPager.adapter = mFragmentAdapter
            magicIndicator.navigator = CommonNavigator(requireContext()).also { it.adapter = mAdapter }
            ViewPager2Helper.bind(magicIndicator, viewPager)
            searchIv.delayClickListener { TheRouter.build("/news/search").navigation() }
            multiStateView.getView(1)?.delayClickListener {
                showStateView(3)
                ColumnWorker.startSync(modelId, requireContext())
            }
        }
    }

    override fun initData() {
        // observeSticky also delivers the last list posted before this observer existed, so
        // columns synced earlier still show; lists not flagged isUpdate are ignored.
        LiveEventBus.get("column$modelId", ColumnList::class.java).observeSticky(this) {
            if (it.isUpdate) {
                mAdapter.setData(it.columns)
                mFragmentAdapter.setData(it.columns)
                showStateView(0)
            }
        }
        // A sync failure shows the posted message and the failed state, whose tap asks for a new
        // sync.
        LiveEventBus.get("columnError$modelId", String::class.java).observe(this) {
            toast(it)
            showStateView(1)
        }
    }

    override fun lazyData() {
        ColumnWorker.startSync(modelId, requireContext())
    }

    /** A second tap on the tab: the current column's list loads again. */
    override fun onRefresh() {
        LiveEventBus.get("eventVideoListTop", String::class.java).post(null)
    }

    private fun showStateView(state: Int) {
        binding.multiStateView.viewState = state
    }
}
