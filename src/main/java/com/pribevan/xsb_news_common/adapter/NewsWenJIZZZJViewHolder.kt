/*
 * Shows a short list of WenJiTopListBean items inside a news feed row, loaded over the network and
 * cut down to the first three entries. A request is sent when the holder is built, again whenever
 * WJHelper reports a new cid/aid pair for this item view, and again on each rebind once a response
 * has arrived. The aid and cid decide which of the two WJAPI calls is used. Both success and error
 * end in setupRecyclerView, so a failed request clears the list instead of leaving stale rows.
 */
package com.pribevan.xsb_news_common.adapter

import android.util.Log
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.core.network.callback.ApiCallback
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.mvp.WJAPI
import com.pribevan.mvp.bean.WenJiTopListBean
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.LogUtils
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanViewHolder
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.ZzzjAdapter
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.databinding.NewsItemWenjiZzzjBinding
import com.pribevan.xsb_news_common.utils.WJHelper

@NBSInstrumented
class NewsWenJIZZZJViewHolder(itemView: View, type: Int) :
    NewsBeanViewHolder(itemView, type) {

    private var mData: List<WenJiTopListBean>? = null

    private var mBinding: NewsItemWenjiZzzjBinding? = null
    /**
     * Starts at 0 and is replaced only by the WJHelper cid listener, so the first request always
     * goes to getZzzj(0).
     */
    private var mCid: Int? = 0
    private var mAid: Int? = 0

    init {
        mBinding = DataBindingUtil.bind(itemView)
        getData()
        WJHelper.getInstance()?.addCidChangeListener(itemView) { cid, aid ->
            mCid = cid
            mAid = aid
            getData()
        }
    }

    private fun getData() {
        // The aid call is used only when both ids are positive: cid 5 with aid 7 calls
        // getZzzjXian(7), while cid 5 with aid 0 falls through to getZzzj(5).
        val wjapi = if (mAid != null && mAid!! > 0 && mCid!! > 0) {
            CreateTaskFactory.createService(WJAPI::class.java).getZzzjXian(mAid!!)
        } else {
            CreateTaskFactory.createService(WJAPI::class.java).getZzzj(mCid!!)
        }
        // Headers are attached before exe(), so they travel with the request.
        WJHelper.getInstance()?.setHeader(wjapi)
        wjapi.setCallback(object : ApiCallback<List<WenJiTopListBean>> {
            override fun onSuccess(data: List<WenJiTopListBean>?) {
                mData = data
                // Five items give the first three, and a null body gives an empty list, which is
                // what the nested list shows.
                val limitedData = data?.take(3) ?: emptyList()
                setupRecyclerView(limitedData)
            }

            override fun onError(errMsg: String?, errCode: Int) {
                LogUtils.d("hhw", "errMsg:$errMsg, errCode:$errCode")
                handleEmptyData()
            }

            override fun onCancel() {}
        })
        wjapi.exe()
    }

    private fun handleEmptyData() {
        setupRecyclerView(emptyList())
    }

    private fun setupRecyclerView(data: List<WenJiTopListBean>) {
        mBinding?.zzzjList?.let { recyclerView ->
            if (recyclerView.adapter == null) {
                recyclerView.adapter = ZzzjAdapter()
                recyclerView.layoutManager = LinearLayoutManager(itemView.context)
            }

            when (val adapter = recyclerView.adapter) {
                is ZzzjAdapter -> {
                    adapter.setData(data)
                }

                else -> {}
            }
        }

    }

    override fun bindData(
        position: Int, newsBean: NewsBean?
    ) {
        super.bindData(position, newsBean)
        mBinding?.zzzjTitle?.setOnClickListener {
            Log.e("API", newsBean!!.url)
            // The cid and aid come from the WJHelper singleton, not from this holder's fields; for
            // example, a url ending in "?id=1" becomes "?id=1&cid=5&aid=0".
            val url = newsBean.url + "&cid=${WJHelper.getInstance().cid}&aid=${WJHelper.getInstance().aid}"
            JumpUtils.activityJump(itemView.context, url)
        }
        // 数据已加载过时重新请求
        if (mData != null) {
            getData()
        }
    }

}
