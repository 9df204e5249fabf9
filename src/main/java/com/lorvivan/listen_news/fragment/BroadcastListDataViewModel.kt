/*
 * Holds the news list for the broadcast dialog and builds paged list requests for the default
 * listen channel. The channel is picked once at construction from app config. requestData then
 * fills the shared mRequest, either to restart from the top or to continue after the last loaded
 * item, and hands it to RequestDataCallback through CreateTaskFactory.
 */
package com.lorvivan.listen_news.fragment

import com.core.network.BaseTask
import com.lorvivan.base.BaseViewModel
import com.lorvivan.base.utils.AppBaseConfigUtils
import com.lorvivan.listen_news.fragment.adapter.BroadcastingDialogListAdapter
import com.pribevan.commone.api.Api
import com.pribevan.mvp.utils.CheckThreadLiveData
import com.pribevan.xsb_core_net.basebean.RT
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_news.request.NewsListRequest
import com.pribevan.xsb_news.response.NewsListResponse
import com.pribevan.xsb_news_common.bean.NewsBean

class BroadcastListDataViewModel : BaseViewModel() {
    var refreshDataLiveData: CheckThreadLiveData<MutableList<NewsBean?>?> = CheckThreadLiveData()
    val adapter = BroadcastingDialogListAdapter()
    var mRequest = NewsListRequest()
    var channel_id: String = "";

    /**
     * If several config entries have defaultSelected set, the last one wins. If none do, or the
     * config is null, channel_id keeps its initial value.
     */
    init {
        //获取默认选中的广播频道
        AppBaseConfigUtils.instance.listenNewsConfig?.let {
            for (it in it!!) {
                if (it.defaultSelected) {
                    this.channel_id = it.channelId
                }
            }
        };
    }

    /**
     * 请求新闻列表
     * @param isRefresh 是否是刷新
     * @param retry 重试次数
     * @param articleList 已加载的新闻列表,用最后一条的sort_number分页
     */
    fun requestData(
        isRefresh: Boolean,
        retry: Int = 0,
        articleList: List<NewsBean?>? = null
    ) {
        // articleList must be non-empty, since its last element is read. list_count still comes
        // from the adapter: with 20 adapter rows and a last item whose sort_number is S, the
        // request sends list_count 20 and start S.
        if (articleList != null) {
            mRequest.channel_id = channel_id
            mRequest.list_count = adapter.itemCount//加载的数量
            mRequest.start = articleList[articleList.lastIndex]?.sort_number //最后一个bean 的sort_number

        } else {
            if (isRefresh) {//刷新列表
                mRequest.channel_id = channel_id
                // A null start with list_count 0 asks for the list from its beginning.
                mRequest.start = null
                mRequest.list_count = 0
            } else {
                mRequest.channel_id = channel_id
                mRequest.list_count = adapter.itemCount//加载的数量
                // Requires at least one adapter row, because the last row's sort_number sets
                // start.
                mRequest.start = adapter.data[adapter.itemCount - 1]?.sort_number
            }
        }
        // mRequest is one shared object, so each call overwrites the previous fields.
        val task: BaseTask<RT<NewsListResponse>> =
            CreateTaskFactory.createService(Api::class.java).getNewsListMore(mRequest)
        val callBack = RequestDataCallback(isRefresh, this, retry, this, isRefresh)
        CreateTaskFactory.createTask(callBack, task, 0)
    }


}
