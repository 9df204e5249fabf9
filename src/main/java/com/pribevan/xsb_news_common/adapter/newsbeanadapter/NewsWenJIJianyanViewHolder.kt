/*
 * Fetches WenJiTopListBean entries from WJAPI and shows at most two of them inside a news item.
 * Fetching starts in init and runs again whenever WJHelper reports a new cid/aid pair, and on
 * later binds after a successful load. Every result or error goes through setupRecyclerView, which
 * creates the adapter lazily and replaces its data. A title click opens the bean url with
 * WJHelper's current cid and aid appended.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter

import android.util.Log
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.core.network.callback.ApiCallback
import com.pribevan.mvp.WJAPI
import com.pribevan.mvp.bean.WenJiTopListBean
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.LogUtils
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.databinding.NewsItemWenjiJyxdBinding
import com.pribevan.xsb_news_common.utils.WJHelper

class NewsWenJIJianyanViewHolder(itemView: View, type: Int) : NewsBeanViewHolder(itemView, type) {

    /**
     * The full last successful response, before trimming; bindData also treats non-null as "a load
     * has succeeded".
     */
    private var mData: List<WenJiTopListBean>?=null
    private var mCid: Int? = 0
    /**
     * Starts at mCid's value 0, so the first fetch takes the getJydata(0) branch.
     */
    private var mAid: Int? = mCid
    private var mBinding: NewsItemWenjiJyxdBinding? = null

    init {
        mBinding = DataBindingUtil.bind(itemView)
        getData()
        // Stores the new pair before refetching, because getData reads these fields.
        WJHelper.instance?.addCidChangeListener(itemView){cid,aid->
            mCid = cid
            mAid = aid
            getData()
        }
    }

    private fun getData() {
        // Example: aid 5 and cid 3 call getJydataXian(5); aid 5 and cid 0 fall through to
        // getJydata(0).
        val taskHandle = if(mAid!=null&&mAid!!>0 && mCid!!>0){
            CreateTaskFactory.createService(WJAPI::class.java).getJydataXian(mAid!!)
        }else{
            CreateTaskFactory.createService(WJAPI::class.java).getJydata(mCid!!)
        }
        // Headers are applied before the callback is set and the task is executed.
        WJHelper.instance?.setHeader(taskHandle)
        taskHandle
            .setCallback(object : ApiCallback<List<WenJiTopListBean>?>{
                override fun onSuccess(data: List<WenJiTopListBean>?) {
                    mData = data
                    // Five items become the first two, and a null response becomes an empty list.
                    val list: List<WenJiTopListBean> = data?.take(2) ?: emptyList()
                    setupRecyclerView(list)
                }

                override fun onError(errMsg: String?, errCode: Int) {
                    LogUtils.d("hhw","errMsg:$errMsg, errCode:$errCode")
                    // Clears the list on error so rows from an earlier load do not stay visible.
                    handleEmptyData()
                }

                // A cancelled request leaves the current list unchanged.
                override fun onCancel() {

                }
            })
        taskHandle.exe()

    }

    private fun handleEmptyData() {
        setupRecyclerView(emptyList<WenJiTopListBean>())
    }

    private fun setupRecyclerView(data: List<WenJiTopListBean>) {
        mBinding?.wenjiJianyanList?.apply {
            // The adapter and layout manager are created only on the first call; later calls only
            // replace the data.
            if (adapter == null) {
                adapter = JianYanAdapter()
                layoutManager = LinearLayoutManager(itemView.context) // 必须设置布局管理器
            }
            (adapter as? JianYanAdapter)?.setData(data)
        }
    }

    override fun bindData(position: Int, newsBean: NewsBean?) {
        super.bindData(position, newsBean)
        // Refetches on bind only after an earlier request has succeeded.
        if (mData != null){
            getData()
        }
        mBinding?.jianyanTitle?.setOnClickListener {
            Log.e("API",newsBean!!.url)
            JumpUtils.activityJump(
                itemView.context,
                newsBean.url + "&cid=" + WJHelper.instance.cid + "&ald=" + WJHelper.instance.aid
            )
        }
    }
}
