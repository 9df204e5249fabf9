/*
 * Shows a header above a horizontal list of expert cards. Each bind sets up the header and list
 * and calls requestData, which fetches the list through getZKList(1). On success the result is
 * handed on the main dispatcher to this holder's ZhiKuProfessorsAdapter, whose setter redraws the
 * list.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.core.network.callback.ApiCallback
import com.pribevan.mvp.WJAPI
import com.pribevan.mvp.bean.ZKZJBean
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.databinding.NewsItemWenjiZkzjlistBinding
import com.pribevan.xsb_news_common.utils.WJHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * description ：问吉知库专家列表
 */
class NewsWenJiZhiKuViewHolder(itemView: View, type: Int) : NewsBeanViewHolder(itemView, type) {
    /**
     * Created once per holder and reused across binds, so each new response replaces the adapter's
     * list.
     */
    private val mAdapter: ZhiKuProfessorsAdapter by lazy { ZhiKuProfessorsAdapter() }
    private val binding: NewsItemWenjiZkzjlistBinding by lazy { NewsItemWenjiZkzjlistBinding.bind(itemView) }
    override fun bindData(position: Int, newsBean: NewsBean?) {
        super.bindData(position, newsBean)
        // The request starts before the RecyclerView is wired up, but its result only reaches the
        // view through mAdapter.
        requestData()
        binding.niwzZkzjRv.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL,false)
        binding.niwzZkzjRv.adapter = mAdapter
        // also writes more_url into the passed NewsBean itself before handing it to the header. A
        // null newsBean is passed through as null.
        binding.niwzZkzjHeadNhv.setData(newsBean?.also {
            it.more_url = "https://h5.portal.example/uniapp/wjjxrhb/index.html#/pages/zkzj/zkzjList"
        },true)
        binding.niwzZkzjHeadNhv.setMoreText("进入专区")
        binding.niwzZkzjHeadNhv.setTitleTextColor(R.color.mvp_item_title_tab_textColor_black)
    }

    fun requestData(){
        val task = CreateTaskFactory.createService(WJAPI::class.java).getZKList(1)
        WJHelper.getInstance()?.setHeader(task)
        task.setCallback(object :ApiCallback<List<ZKZJBean>>{
            override fun onSuccess(data: List<ZKZJBean>?) {
                data?.let {
                    CoroutineScope(Dispatchers.Main).launch {
                        // Assigning mData runs the adapter's setter, which calls
                        // notifyDataSetChanged. This is posted to the main dispatcher because it
                        // touches views.
                        mAdapter.mData = it.toMutableList()
                    }
                }
            }

            // Errors and cancels leave the previously shown experts in place.
            override fun onError(errMsg: String?, errCode: Int) {

            }

            override fun onCancel() {

            }
        })
        task.exe()
    }
}
