/*
 * A SmartRefreshLayout footer that turns the layout's load-more states into a title and a progress
 * spinner. Once setNoMoreData(true) is called, state changes and finish results leave the text
 * alone, so the end message stays until the flag is cleared.
 */
package com.melnefen.jxttn.attendance.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.melnefen.jxttn.attendance.databinding.SrlClassicsFooterTextClassicsFooterBinding
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/** The load-more footer of the DJH lists: a spinner and a line of text (pull, release, loading, done, no more). */
class TextClassicsFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleComponent(context, attrs, 0), RefreshFooter {
    /**
     * The layout is inflated straight into this view (attach is true), so the bound layout is the
     * footer's content.
     */
    private val binding = SrlClassicsFooterTextClassicsFooterBinding.inflate(LayoutInflater.from(context), this, true)
    private var noMoreData = false

    init {
        binding.srlClassicsTitle.text = "上拉加载更多"
        binding.srlClassicsProgress.visibility = View.GONE
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        binding.srlClassicsProgress.visibility = View.GONE
        binding.srlClassicsTitle.text = if (noMoreData) "没有更多了" else "上拉加载更多"
        // Returning true tells the layout that the footer handled the no-more-data state itself.
        return true
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (noMoreData) return
        when (newState) {
            RefreshState.PullUpToLoad, RefreshState.None -> binding.srlClassicsTitle.text = "上拉加载更多"
            RefreshState.ReleaseToLoad -> binding.srlClassicsTitle.text = "释放立即加载"
            // The spinner becomes visible only here; onFinish and setNoMoreData hide it again.
            RefreshState.Loading, RefreshState.LoadReleased -> {
                binding.srlClassicsTitle.text = "正在加载…"
                binding.srlClassicsProgress.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        binding.srlClassicsProgress.visibility = View.GONE
        if (!noMoreData) binding.srlClassicsTitle.text = if (success) "加载完成" else "加载失败"
        // The layout keeps the finished text on screen for this many milliseconds before it closes
        // the footer.
        return 300
    }
}
