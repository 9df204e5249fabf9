/*
 * Asks ColumnWorker to sync the columns of modelId and waits on LiveEventBus for the outcome. A
 * sticky "column" + modelId post fills the strip and the pager with the same list. A "columnError"
 * + modelId post switches to the failed view. Sync starts from lazyData and again on a tap on the
 * failed view.
 */
package com.pellavia.www.company.jxkjxy.comm.view

import com.jeremyliao.liveeventbus.LiveEventBus
import com.pellavia.comm.base.BaseFragment
import com.pellavia.comm.delayClickListener
import com.pellavia.comm.entity.ColumnList
import com.pellavia.comm.utils.ViewPager2Helper
import com.pellavia.comm.weight.ColumnNavigatorAdapter
import com.pellavia.comm.works.ColumnWorker
import com.pellavia.www.company.young.databinding.FragWithoutPermissionBinding
import com.pellavia.www.company.young.nopermission.NewsFragmentNoPermissionStateAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * A news model's columns without the privacy terms agreed to (route /news/newsIndexNoPermission,
 * the model under "ID"): the column strip and a page per column (NewsFragmentNoPermissionStateAdapter).
 * States: 3 loading, 0 the columns, 1 failed (a tap on it loads again).
 */
class NewsWithoutPermissionFragment : BaseFragment<FragWithoutPermissionBinding>() {
    @JvmField
    var currentIndex = 0

    /**
     * Read when mFragmentAdapter is first created in initView and used in both bus keys, so it has
     * to be set before the view exists.
     */
    @JvmField
    var modelId = ""

    private val mFragmentAdapter by lazy { NewsFragmentNoPermissionStateAdapter(modelId, this) }

    private val mAdapter by lazy { ColumnNavigatorAdapter(true) { binding.viewPager.currentItem = it } }

    override fun initView() {
        binding.multiStateView.viewState = 3
        binding.viewPager.adapter = mFragmentAdapter
        binding.magicIndicator.navigator = CommonNavigator(requireContext()).also { it.adapter = mAdapter }
        ViewPager2Helper.bind(binding.magicIndicator, binding.viewPager)
        binding.multiStateView.getView(1)?.delayClickListener {
            binding.multiStateView.viewState = 3
            ColumnWorker.startSync(modelId, requireContext())
        }
    }

    override fun initData() {
        // Sticky, so a column list posted before this observer was registered is still delivered;
        // posts with isUpdate false are ignored. Example: modelId "7" listens on "column7".
        LiveEventBus.get("column$modelId", ColumnList::class.java).observeSticky(this) {
            if (!it.isUpdate) return@observeSticky
            mAdapter.setData(it.columns)
            mFragmentAdapter.setData(it.columns)
            binding.multiStateView.viewState = 0
        }
        // Not sticky: only errors posted while this observer is active switch the view to failed.
        LiveEventBus.get("columnError$modelId", String::class.java).observe(this) { binding.multiStateView.viewState = 1 }
    }

    override fun lazyData() {
        ColumnWorker.startSync(modelId, requireContext())
    }
}
