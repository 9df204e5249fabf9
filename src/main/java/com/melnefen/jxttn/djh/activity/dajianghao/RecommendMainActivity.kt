/*
 * Shows a recommended article list without using the shared user-list base. main sets up its own
 * list, and both pull-to-refresh and taps on the page-state layout call viewModel.getOriginal.
 * Results arrive through originalEvents, which OriginalEventCollector handles for this activity.
 * Tapping an item opens it through VideoUtils.openArticle.
 */
package com.melnefen.jxttn.djh.activity.dajianghao

import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.melnefen.jxttn.attendance.base.BaseBindingActivity
import com.melnefen.jxttn.djh.adapter.dajianghao.RecommendListAdapter
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import com.melnefen.jxttn.djh.databinding.DajianghaoRecommendMainLayoutBinding
import com.melnefen.jxttn.djh.model.ChannelItemModel
import com.melnefen.jxttn.djh.utils.VideoUtils
import com.melnefen.jxttn.view.ByRecycleViewRefreshHeader
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch

@NBSInstrumented
class RecommendMainActivity : BaseBindingActivity<DajianghaoRecommendMainLayoutBinding, ChannelItemModel, String>() {
    /**
     * It is internal, not private, so other code in the module that holds this activity can reach
     * the adapter.
     */
    internal val mAdapter: RecommendListAdapter by lazy {
        RecommendListAdapter()
    }

    /**
     * This also serves as the refresh action, so a state tap and a pull-down make the same
     * request.
     */
    override fun emptyLayoutClick() {
        viewModel.getOriginal()
    }

    override fun main() {
        super.main()
        binding.list.adapter = mAdapter
        binding.list.layoutManager = LinearLayoutManager(this)
        // Load-more is off and no load-more listener is set, so the list shows only what one
        // getOriginal call returns.
        binding.list.isLoadMoreEnabled = false
        binding.list.setRefreshHeaderView(ByRecycleViewRefreshHeader(this))
        binding.list.setOnRefreshListener {
            emptyLayoutClick()
        }
        // Every adapter item must be a ColunmNewsListBean, or this cast throws. VideoUtils.openArticle
        // receives the item and this activity.
        binding.list.setOnItemClickListener { _, position ->
            VideoUtils.openArticle(
                mAdapter.getItemData(position) as ColunmNewsListBean,
                this@RecommendMainActivity
            )
        }
        //加载状态
        binding.list.setStateView(com.melnefen.jxttn.attendance.R.layout.news_layout_recycler_loading_newstab)
        // 页面状态切换绑定
        stateInject(binding.list)
        // The first load runs after stateInject, so the list's state view is bound before the
        // request starts.
        emptyLayoutClick()
    }

    /**
     * Collection runs in lifecycleScope, so it stops when the activity is destroyed.
     */
    override fun collet() {
        lifecycleScope.launch {
            viewModel.originalEvents.collect(OriginalEventCollector(this@RecommendMainActivity))
        }
    }

    override fun createViewModel(): ChannelItemModel = ChannelItemModel()

    override fun onCreateViewBinding(layoutInflater: LayoutInflater?): DajianghaoRecommendMainLayoutBinding = DajianghaoRecommendMainLayoutBinding.inflate(layoutInflater!!)}
