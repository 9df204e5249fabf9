/*
 * Lists the user's short dramas in one of two modes, set once from the "type" extra: followed
 * dramas when it equals "1", viewing history otherwise. Refresh and load-more gestures, the
 * loading view's retry and the initial load all go to the view model, which also owns the list
 * adapter.
 */
package com.lorvivan.short_drama.ui

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.lorvivan.base.utils.StatusBarUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.xsb_news.databinding.ActivityShortDramaHistoryBinding

class ShortDramaHistoryActivity : BaseVBActivity<ActivityShortDramaHistoryBinding>() {

    private var viewModel: ShortDramaHistoryViewModel? = null

    override fun setStatusBarTextColor() {
    }

    override fun initView(mViewBinding: ActivityShortDramaHistoryBinding?) {
        viewModel = ViewModelProvider(this).get(ShortDramaHistoryViewModel::class.java)
        viewModel?.apply {
            // A missing extra or any value other than "1" selects history mode.
            isCollect = intent.getStringExtra("type") == "1"
        }
        StatusBarUtil.setTransparent(this@ShortDramaHistoryActivity)
        mViewBinding?.apply {
            // The retry action restarts from the first page.
            initLoadingView(viewModel, loading, refreshLayout) {
                viewModel?.onRefresh()
            }
            title.view_statusBar.visibility = View.GONE
            // The title follows the mode chosen above, so the mode must be set before this line
            // runs.
            title.setTitle(if (viewModel?.isCollect == true) "我的追剧" else "观看历史")
            title.setOnLeftClickListener { v, action -> finish() }
            recyclerView.adapter = viewModel?.recyclerAdapter
            refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    viewModel?.onLoadMore()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    viewModel?.onRefresh()
                }
            })
        }
        // Runs the first page load once the adapter and listeners are attached.
        viewModel?.onRefresh()
    }
}
