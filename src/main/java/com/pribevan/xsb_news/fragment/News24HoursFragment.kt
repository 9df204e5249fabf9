/*
 * Shows one day's news in a two-column list under a horizontal strip of day tabs for the current
 * month, reloading the list whenever another day is picked. Tab taps, the previous and next
 * buttons, and the date dialog all go through onRefresh, which resets paging in mRequest and calls
 * getData. finishLoad ends the loading state and stores hasMore, which ContentAdapter reads before
 * calling onLoadMore near the end of the list. isLoadingData is set by getData and cleared by
 * finishLoad, and it blocks tab taps while a request runs.
 */
package com.pribevan.xsb_news.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lorvivan.base.utils.DateUtils
import com.lorvivan.newspaper.dialog.NewsPaperTimeSelectDialog
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.pribevan.LayoutManager.CenterLayoutManager
import com.pribevan.commone.api.Api
import com.pribevan.utils.NewsJumpUtils
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news.databinding.FragmentNews24HoursBinding
import com.pribevan.xsb_news.request.NewsListRequest
import com.pribevan.xsb_news_common.utils.ExposureHelper
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 24小时新闻tab页
 */
@NBSInstrumented
class News24HoursFragment : NewsTabFragment() {
    var mBinding: FragmentNews24HoursBinding? = null
    var timeDialog: NewsPaperTimeSelectDialog? = null
    /**
     * ContentAdapter reads this before it asks for another page, and each finishLoad call
     * overwrites it.
     */
    var hasMore: Boolean = true
    val tabAdapter = TimeTabAdapter(this, R.layout.layout_news_24_hours_tab_item)
    val contentAdapter = ContentAdapter(this, R.layout.news_item_24_hours_item)
    private var isLoadingData: Boolean = false
    /**
     * Holds the time of the last accepted tab tap, so taps within 500 ms of it are ignored.
     */
    private var clickTabTime = 0L

    private fun changeDate(date: Int): String {
        // Pads the day to two digits for the yyyy-MM-dd string, so 7 gives "07" and 12 gives "12".
        return if (date > 9) "$date" else "0${date}"
    }

    private fun initView() {
        mBinding?.let {
            it.date.setOnClickListener { view ->
                if (timeDialog == null) {
                    timeDialog = NewsPaperTimeSelectDialog(view, TimeSelectCallback(this, it))
                    timeDialog?.setEarliestAndLatestTime("2025-07-01", "")
                }
                timeDialog?.show()
            }
            it.nextPage.setOnClickListener { view ->
                val day = tabAdapter.nextPage()
                // A result of 0 or less from tabAdapter means there is no day to move to, so only
                // a toast is shown.
                if (day > 0) {
                    onRefresh("${it.yearMonth.text}-${changeDate(day)}")
                } else {
                    ToastUtils.showBottomText(requireContext(), "暂无后一天数据");
                }
            }
            it.lastPage.setOnClickListener { view ->
                val day = tabAdapter.lastPage()
                if (day > 0) {
                    onRefresh("${it.yearMonth.text}-${changeDate(day)}")
                } else {
                    ToastUtils.showBottomText(requireContext(), "已经是本月第一天了");
                }
            }
            //点击重新加载
            it.loading.setReloadListener goReIn@{ view ->
                onRefresh()
                return@goReIn true
            }
        }
        initRecyclerView()
    }

    @SuppressLint("SimpleDateFormat")
    override fun initRecyclerView() {
        var layoutManager = CenterLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        mBinding?.let {
            it.timeRecycler.layoutManager = layoutManager
            tabAdapter.setRecyclerView(it.timeRecycler)
            tabAdapter.setData(DateUtils.getDaysOfMonth(DateUtils.yearMonthFormat.format(System.currentTimeMillis())))
            tabAdapter.setOnItemClickListener { view, item, position ->
                if (!isLoadingData && System.currentTimeMillis() - clickTabTime > 500) {
                    try {
                        clickTabTime = System.currentTimeMillis()
                        (item as Int).let { day ->
                            if (day > 0) {
                                val dateString = "${it.yearMonth.text}-${changeDate(day)}"
                                // A day that DateUtils rejects for the shown year-month stops here
                                // with a toast, and the selected tab stays unchanged.
                                if (DateUtils.isInvalidDate(dateString)) {
                                    ToastUtils.showBottomText(requireContext(), "日期无效，请重新选择")
                                    return@let
                                }
                                tabAdapter.setSelectedDay(day)
                                onRefresh(dateString)
                            }
                        }
                    } catch (e: Exception) {
                        e.fillInStackTrace()
                    }
                }
            }


            val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // Because items may move between spans after layout, ContentAdapter checks each cell's
            // real column after it is laid out.
            staggeredGridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
            it.contentRecycler.layoutManager = staggeredGridLayoutManager
            it.contentRecycler.adapter = contentAdapter
            // With 150 cached views and no pooled holders of view type 0, an evicted cell is not
            // handed to another position; a new holder is created and bound instead.
            it.contentRecycler.setItemViewCacheSize(150)
            it.contentRecycler.recycledViewPool.setMaxRecycledViews(0, 0)//全部ViewHolder都不回收
            //曝光埋点
            ExposureHelper.addExposureListener(this, it.contentRecycler)

            // Pull-up loading is off, so further pages come only from ContentAdapter calling
            // onLoadMore while binding near the end.
            it.refreshLayout.setEnableLoadMore(false)
            it.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    onRefresh()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    onLoadMore()
                }
            })

            val date = DateUtils.yearMonthFormat.format(System.currentTimeMillis())
            it.yearMonth.text = date
            val day: Int = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
            tabAdapter.setSelectedDay(day)
            // The first load uses today's date, which matches the year-month text and the selected
            // tab set just above.
            onRefresh(SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()))
        }
    }

    fun onLoadMore() {
        // Continues after the last held item. This assumes the list is not empty, which holds when
        // ContentAdapter calls it, because binding position itemCount - 5 needs at least five
        // items.
        mRequest.list_count = contentAdapter.itemCount
        mRequest.start = contentAdapter.data[contentAdapter.itemCount - 1].sort_number
        getData()
    }

    fun onRefresh(date: String? = null) {
        // A null date, from pull-to-refresh or reload, keeps the previous publish_date, so the
        // same day is fetched again.
        if (date != null) {
            timeDialog?.currentSelectedTime = date
        }
        mBinding?.let {
            if (!date.isNullOrEmpty()) {
                it.loading.startLoading()
                mBinding?.contentRecycler?.scrollToPosition(0)
                mRequest.publish_date = date
            }
            // Paging restarts from the first item, with pages of 200.
            mRequest.start = null
            mRequest.list_count = 0
            mRequest.size = 200
            getData(true)
        }
    }

    private fun getData(isRefresh: Boolean = false) {
        // This is set before the request starts and cleared again only in finishLoad.
        isLoadingData = true
        CreateTaskFactory.createService(Api::class.java)
            .getNewsListMore(mRequest)
            .let { task ->
                CreateTaskFactory.createTask(NewsListTaskCallback(isRefresh, this, this, isRefresh), task, 0)
            }
    }

    fun finishLoad(hasMore: Boolean = true, isRefresh: Boolean, errMsg: String? = null) {
        isLoadingData = false
        this.hasMore = hasMore
        mBinding?.let {
            // For an empty list, no errMsg shows the empty-data page without retry, while an
            // errMsg shows the network page with retry, whose reload listener calls onRefresh.
            if (contentAdapter.itemCount == 0) {
                if (errMsg.isNullOrEmpty()) {
                    it.loading.stopLoadingError(R.mipmap.default_page_empty_data, "暂无数据", false)
                } else {
                    it.loading.stopLoadingError(R.mipmap.default_page_network, errMsg, true)
                }
            } else {
                it.loading.stopLoading()
            }
            // Ends whichever indicator matches the kind of request that finished.
            if (isRefresh) {
                it.refreshLayout?.finishRefresh()
            } else {
                it.refreshLayout?.finishLoadMore()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        mBinding = FragmentNews24HoursBinding.inflate(inflater, container, false)
        currentTab = getCurrentTab()
        // mRequest and its channel fields must exist before initView, because initView ends in
        // initRecyclerView, which sends the first request.
        mRequest = NewsListRequest()
        mRequest.channel_id = NewsJumpUtils.getChannelId(currentTab)
        mRequest.channel_code = currentTab.code
        initView()
        initView(mBinding!!.root, null)
        var rootView: View? = mBinding!!.root
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return rootView
    }

}
