/*
 * Shows a channel's news as a two-column grid with pull-to-refresh and load-more. onCreateView
 * reads the tab and orientation from the arguments and fills a NewsListRequest with the channel id
 * taken from the tab's channel address. onViewCreated then wires the grid and the refresh
 * listeners and fetches the first page. getData either appends a page, when the request has a
 * start, or replaces the list, adding the shared title row in horizontal mode. View types and span
 * sizes both come from the same per-bean classification, so each row's layout and width stay in
 * step.
 */
package com.pribevan.xsb_news.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.commone.api.Api
import com.pribevan.utils.LogUtils
import com.pribevan.utils.NewsJumpUtils
import com.pribevan.xsb_core_net.NetGoCallBack
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_news.INewsFragment
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news.adapter.NewsDoubleLineBannerViewHolder
import com.pribevan.xsb_news.adapter.NewsDoubleLineTitleViewHolder
import com.pribevan.xsb_news.adapter.NewsDoubleLineVideoCardHorizontalViewHolder
import com.pribevan.xsb_news.adapter.NewsDoubleLineVideoCardVerticalViewHolder
import com.pribevan.xsb_news.adapter.NewsDoubleLineVideoViewHolder
import com.pribevan.xsb_news.databinding.FragmentNewsDoubleVerticalVideoBinding
import com.pribevan.xsb_news.request.NewsListRequest
import com.pribevan.xsb_news.response.NewsListResponse
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.bean.NewsTab
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * description:双列展示的视频频道
 */
class NewsVerticalDoubleLineVideoFragment @JvmOverloads constructor(
    /**
     * 封面样式:
     *  竖版:true
     *  横版:false
     */
    private var mIsVertical: Boolean = false
) : NewsTabFragment() {
    /**
     * Set in onCreateView; the network callbacks in getData read it.
     */
    private lateinit var mBinding: FragmentNewsDoubleVerticalVideoBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentNewsDoubleVerticalVideoBinding.inflate(inflater, container, false)
        // An isVertical argument overrides the constructor value, which is kept when there are no
        // arguments or the key is missing.
        mIsVertical = arguments?.getBoolean("isVertical", mIsVertical) ?: mIsVertical
        // Both currentTab and mRequest are set here so that getData, called later from
        // onViewCreated, finds them ready.
        currentTab = getCurrentTab()
        mRequest = NewsListRequest()
        var chanelId = NewsJumpUtils.getChannelAddress(currentTab)
        try {
            val url = chanelId.toHttpUrl()
            chanelId = url.queryParameter("id")
            if (!TextUtils.isEmpty(url.queryParameter("title"))) {
                // BEAN_TITLE lives in the companion object, so this title change is seen by every
                // instance of this fragment.
                BEAN_TITLE.title = url.queryParameter("title") ?: "全部视频"
            }
        } catch (e: Exception) {
            LogUtils.e("频道错误 $chanelId")
        }
        mRequest.channel_id = chanelId
        mRequest.channel_code = currentTab.code
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        getData()
    }

    override fun onTabResume() {
        // Hands this fragment to the parent's nav title before the base resume runs.
        getNewsFragment()?.initNavTitle(this)
        super.onTabResume()
    }

    private val TAG = "NewsVerticalDouble"

    companion object {
        /**
         * A single shared bean that marks the header row; it is found by identity (===), never by
         * its content.
         */
        private val BEAN_TITLE = NewsBean().also {
            it.title = "全部视频"//频道标题
        }

        fun getInstance(
            tab: NewsTab?
            , isVertical: Boolean = false
        ): NewsVerticalDoubleLineVideoFragment {
            val bundle = Bundle().also {
                it.putParcelable("NewsTab", tab)
                it.putBoolean("isVertical", isVertical)
            }
            // isVertical goes both to the constructor and into the bundle, so a fragment rebuilt
            // from its arguments keeps the same orientation.
            val fragment = NewsVerticalDoubleLineVideoFragment(isVertical)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * 列表内容适配器
     */
    private val mContentAdapter =
        object : BaseRecyclerAdapter<NewsBean, NewsDoubleLineVideoViewHolder>(0) {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): NewsDoubleLineVideoViewHolder {
                // The view type is the layout resource id chosen by getViewTypeForBean; any other
                // value gets a horizontal card.
                return when (viewType) {
                    R.layout.news_double_line_video_head_banner -> NewsDoubleLineBannerViewHolder(
                        parent
                    )
                    R.layout.news_double_line_video_head_title -> NewsDoubleLineTitleViewHolder(
                        parent
                    )
                    R.layout.news_double_line_video_item_card_vertical ->
                        NewsDoubleLineVideoCardVerticalViewHolder(parent)
                    else ->
                        NewsDoubleLineVideoCardHorizontalViewHolder(parent)

                }
            }

            override fun setViewData(
                holder: NewsDoubleLineVideoViewHolder?,
                data: NewsBean?,
                position: Int
            ) {
                // A null item is bound as a fresh empty NewsBean, together with the current
                // channel id.
                holder?.bindData(data ?: NewsBean(), mRequest.channel_id)
            }

            override fun getItemViewType(position: Int): Int {
                val bean = data[position]
                return getViewTypeForBean(bean)
            }
        }
    private fun getSpanSizeForBean(bean: NewsBean) =
        if (bean === BEAN_TITLE || isBannerBean(bean)) 2 else 1

    private fun isBannerBean(bean: NewsBean) =
        bean.doc_type != 9 && bean.column_news_list != null

    /**
     * Branch order matters: the title is checked before banners, and banners before the card
     * orientation.
     */
    private fun getViewTypeForBean(bean: NewsBean): Int = when {
        bean === BEAN_TITLE -> {
            R.layout.news_double_line_video_head_title
        }

        isBannerBean(bean) -> {
            R.layout.news_double_line_video_head_banner
        }

        mIsVertical -> {
            R.layout.news_double_line_video_item_card_vertical
        }

        else -> {
            R.layout.news_double_line_video_item_card_horizontal
        }
    }


    private fun initView() {
        // newsFragment is assigned only when the parent fragment implements INewsFragment.
        parentFragment.let {
            if (it is INewsFragment) {
                newsFragment = it
            }
        }
        val layoutManager = GridLayoutManager(requireActivity(), 2).also { manager ->
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // A position outside the data gets span 1.
                    return mContentAdapter.data.getOrNull(position)?.run {
                        getSpanSizeForBean(this)
                    } ?: 1
                }

            }
        }
        mBinding.fndvvContentRv.adapter = mContentAdapter
        mBinding.fndvvContentRv.layoutManager = layoutManager
        mBinding.fndvvContentRv.isNestedScrollingEnabled = false
        mBinding.fndvvRefreshSrlayout.setOnRefreshListener { refreshLayout ->
            mRequest.start = null
            // Clearing start sends getData down the replace path.
            getData()
        }
        mRequest.size = 10
        mBinding.fndvvRefreshSrlayout.setRefreshFooter(ClassicsFooter(context))
        mBinding.fndvvRefreshSrlayout.setOnLoadMoreListener { refreshLayout ->
            // 以最后一条带 sort_number 的数据作为下一页起点
            val list = mContentAdapter.data.filter { it.sort_number != null }
            // Example: sort_numbers 5, null, 3 give start 3. When no item has a sort_number, start
            // is null and the list is replaced rather than extended.
            mRequest.start = list.lastOrNull()?.sort_number
            getData()
        }
    }

    /**
     * 获取频道列表数据
     */
    private fun getData() {
        val task = CreateTaskFactory.createService(Api::class.java).getNewsList(mRequest)
        CreateTaskFactory.createTask(object : NetGoCallBack() {
            // Either indicator may be running, so both are stopped.
            @MvpNetResult(isSuccess = false)
            fun onFail(msg: String?, code: Int) {
                mBinding?.fndvvRefreshSrlayout?.finishRefresh()
                mBinding?.fndvvRefreshSrlayout?.finishLoadMore()
            }

            @MvpNetResult
            fun onNetSuccess(response: Any?) {
                val newsResponse = response as NewsListResponse?
                if (mRequest.start != null) {
                    newsResponse?.article_list?.let {
                        mContentAdapter.data.addAll(it)
                        mContentAdapter.notifyDataSetChanged()
                    }
                    if (mBinding?.fndvvRefreshSrlayout?.finishLoadMore() != null) return
                }
                // A null response or an empty article_list gives an empty list.
                val list = (newsResponse?.article_list?.toMutableList() ?: arrayListOf())
                if (list.isNotEmpty()) {
                    // In horizontal mode the title goes after the first item when that item's
                    // doc_type is not 9, for example [A, B] becomes [A, title, B]; otherwise it
                    // goes first.
                    val isVideoList = list[0].doc_type != 9
                    if (!mIsVertical) {
                        if (isVideoList) {
                            list.add(1, BEAN_TITLE)
                        } else {
                            list.add(0, BEAN_TITLE)
                        }
                    }
                    // setData replaces the whole list.
                    mContentAdapter.setData(list)
                } else {
                    mContentAdapter.setData(listOf())
                }
                mBinding?.fndvvRefreshSrlayout?.finishRefresh()
            }
        }, task, 0)
    }
}
