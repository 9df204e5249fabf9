/*
 * Shows a bottom dialog for picking an episode of a short drama, with the total count, current
 * index and detail bean passed in through the newInstance arguments. initView reads those
 * arguments, fills the header (thumbnail, title, total count, collect label) and splits the
 * episodes into pages of 30, one ViewPager page and one tab per range. Each page holds a
 * six-column grid of zero-based episode indices shown as one-based numbers, with the current one
 * highlighted. Tapping a number stores it, posts it on SHORT_DRAMA_PLAY_CHANGE_EVENT and closes
 * the dialog, while tapping the collect label posts the drama id on
 * SHORT_DRAMA_COLLECT_CHANGE_EVENT.
 */
package com.lorvivan.short_drama.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import com.lorvivan.base.BaseBottomDialogFragment
import com.lorvivan.base.utils.EventBusUtils
import com.lorvivan.short_drama.ui.fragment.ShortDramaListViewModel
import com.lorvivan.utils.ObservableUtils
import com.lorvivan.view.RRTextView
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news.bean.NewsDetailBean
import com.pribevan.xsb_news.databinding.FragmentShortDramaSelectMoreBinding
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.utils.GlideAppUtils
import kotlin.math.min

/**
 * 查看更多对话框
 */
class ShortDramaSelectMoreDialogFragment : BaseBottomDialogFragment<FragmentShortDramaSelectMoreBinding>() {

    private var viewModel: ShortDramaListViewModel? = null

    /**
     * Episodes per page, and so per tab; both the tab label ranges and each page's index range are
     * derived from it.
     */
    private val pageItemCount = 30
    /**
     * Total number of episodes, read from the allCount argument; 0 leaves the pager with no pages
     * and no tabs.
     */
    private var maxItemCount = 0
    var currentSelectedPosition = 0//当前选择的变量下标

    companion object {

        /**
         * 对话框初始化
         */
        fun newInstance(allCount: Int, currentSelectedPosition: Int, detailData: NewsDetailBean): ShortDramaSelectMoreDialogFragment {
            return ShortDramaSelectMoreDialogFragment().apply {
                // The keys written here must match the ones initView reads back; a missing int key
                // reads as 0.
                arguments = Bundle().apply {
                    putParcelable("detailData", detailData)
                    putInt("allCount", allCount)
                    putInt("selectPosition", currentSelectedPosition)
                }
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_short_drama_select_more
    }

    override fun bindViewModel() {
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        viewModel = ViewModelProvider(this).get(ShortDramaListViewModel::class.java)
        //最大选集数，弹框打开时候传入，
        maxItemCount = arguments?.getInt("allCount") ?: 0
        //当前选择的下标，弹框打开时候传入
        currentSelectedPosition = arguments?.getInt("selectPosition") ?: 0

        val detailData = arguments?.getParcelable<NewsBean>("detailData")
        mBinding?.apply {
            //初始化收藏
            val shortDramaCollect = detailData?.id_2?.let { ObservableUtils.getShortDramaCollect(it) }
            setCollect(shortDramaCollect)

            collectTxt.setOnClickListener {
                // Posts the drama id, which is null when no detail bean was passed.
                EventBusUtils.get("SHORT_DRAMA_COLLECT_CHANGE_EVENT", String::class.java).post(detailData?.id_2)
            }
            // An absent or empty list_pics passes null to the image loader.
            GlideAppUtils.disPlay(requireContext(), detailData?.list_pics?.firstOrNull(), thumb)
            shortDramaName.text = detailData?.doc_title
            // For 65 episodes this shows 共65集.
            shortDramaCount.text = "共" + maxItemCount + "集"

            // itemAdapter is a property set when the fragment is constructed, so it already exists
            // here although it is declared further down.
            viewPager.adapter = itemAdapter

            // The page count is the ceiling of maxItemCount / 30: for 65 episodes, 65 / 30 gives 2
            // with remainder 5, so 3 pages.
            val remainder = maxItemCount % pageItemCount//余数
            var itemCount: Int = maxItemCount / pageItemCount
            if (remainder != 0) {//如果集数和30余数不为0，一页没填满，页数+1
                itemCount++
            }
            val tabItemList = mutableListOf<String>()
            // Labels are one-based inclusive ranges with the last one capped at the total: for 65
            // episodes, 1-30, 31-60 and 61-65.
            for (i in 0 until itemCount) {
                tabItemList.add(
                    "${pageItemCount * i + 1}-${
                        Integer.min(
                            pageItemCount * (i + 1),
                            maxItemCount
                        )
                    }"
                )
            }
            itemAdapter.setData(tabItemList)

            // Tab titles reuse the label list given to the pager adapter, so tab i names the range
            // shown on page i.
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.text = itemAdapter.data[position]
            }.attach()//两者联动

            back.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * tab选项卡数据适配器
     */
    private val itemAdapter =
        object : BaseRecyclerAdapter<String, BaseRecycleViewHolder>(R.layout.short_drama_more_item_recycler_view) {
            // Each bind builds a fresh six-column layout manager and adapter over the indices from
            // 30 * position up to, but not including, min(maxItemCount, 30 * (position + 1)); for
            // page 2 of 65 episodes that is 60 to 64.
            override fun setViewData(holder: BaseRecycleViewHolder?, data: String?, position: Int) {
                val recyclerView = holder?.getView<RecyclerView>(R.id.recyclerView)
                recyclerView?.apply {
                    layoutManager = GridLayoutManager(context, 6)
                    val tabItemList = mutableListOf<Int>()
                    for (i in pageItemCount * position until min(maxItemCount, pageItemCount * (position + 1))) {
                        tabItemList.add(i)
                    }
                    adapter =
                        object : BaseRecyclerAdapter<Int, BaseRecycleViewHolder>(tabItemList, R.layout.shore_drama_item_textview_radius) {
                            // data is the zero-based episode index and tab is its position within
                            // this page.
                            override fun setViewData(holder: BaseRecycleViewHolder?, data: Int?, tab: Int) {
                                val textView = holder?.getView<RRTextView>(R.id.title)
                                val currentState = holder?.getView<View>(R.id.currentState)
                                textView?.apply {
                                    //文本显示为第几集
                                    text = (data?.plus(1)).toString()
                                    //选中的下标变色
                                    if (currentSelectedPosition == data) {
                                        // The selected episode gets the highlight colors and the
                                        // currentState marker; the else branch resets them, since
                                        // recycled views may still carry the highlight.
                                        textView.helper.setBackgroundColorNormal(ContextCompat.getColor(context, R.color.color_ffefe8))
                                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_fa6724))
                                        currentState?.visibility = View.VISIBLE
                                    } else {
                                        textView.helper.setBackgroundColorNormal(ContextCompat.getColor(context, R.color.color_f7f7f7))
                                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                                        currentState?.visibility = View.GONE
                                    }
                                    setOnClickListener {
                                        // Stores the zero-based index and posts it; the dialog
                                        // dismisses at once, so the other grids are not rebound to
                                        // show the new selection.
                                        currentSelectedPosition = data!!
                                        EventBusUtils.get("SHORT_DRAMA_PLAY_CHANGE_EVENT").post(currentSelectedPosition)
                                        dismiss()
                                    }
                                }

                            }
                        }
                }
            }

        }
}
