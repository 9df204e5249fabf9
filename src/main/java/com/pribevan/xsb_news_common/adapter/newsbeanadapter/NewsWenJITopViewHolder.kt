/*
 * Shows two totals taken from a fetched list of per-cid entries: the sum for the selected cid, or
 * for all entries when no cid is selected. The fetch starts in `init` and runs again on each
 * rebind after data has loaded. A cid change from `WJHelper` recomputes the totals from the cached
 * list, or fetches first if nothing has loaded yet. Each result is passed back through
 * `WJHelper.updateWJCountData` for other holders to read.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter

import android.view.View
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.core.network.callback.ApiCallback
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.mvp.WJAPI
import com.pribevan.mvp.bean.WenJiTopListBean
import com.pribevan.utils.LogUtils
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.databinding.NewsItemWenjiTopBinding
import com.pribevan.xsb_news_common.utils.GlideAppUtils
import com.pribevan.xsb_news_common.utils.WJHelper

/**
 * 参与人数/留言人数/热度ViewHolder
 */
@NBSInstrumented
class NewsWenJITopViewHolder(itemView: View, type: Int) : NewsBeanViewHolder(itemView, type) {
    private var mData: List<WenJiTopListBean>? = null
    private var mBinding: NewsItemWenjiTopBinding? = null

    init {
        mBinding = DataBindingUtil.bind(itemView)
        getData()
        WJHelper.instance.run {
            // The cached list covers every cid, so a cid change only recomputes unless nothing has
            // loaded yet.
            addCidChangeListener(itemView) { posi, wjTopListBean ->
                if (mData == null) {
                    getData()
                } else {
                    updateCIdData()
                }
            }
        }
    }

    private fun getData() {
        val task = CreateTaskFactory.createService(WJAPI::class.java).topCount
        WJHelper.instance?.setHeader(task)
        val customCallback = object : ApiCallback<List<WenJiTopListBean>?> {
            override fun onSuccess(body: List<WenJiTopListBean>?) {
                // An empty or null response leaves the earlier list and the displayed numbers as
                // they are.
                if (body.isNullOrEmpty()) {
                    return
                }
                mData = body
                updateCIdData()
            }

            override fun onError(errorMsg: String?, errorCode: Int) {
                LogUtils.d("wjtop", "errMsg:$errorMsg,errCode:$errorCode")
            }

            override fun onCancel() {
            }

        }
        task.callback = customCallback
        task.exe()
    }

    private fun updateCIdData() {
        if (mData.isNullOrEmpty()) {
            return
        }
        var jySum = 0
        var jyHitSum = 0
        // A cid of 0 means none is selected.
        if (WJHelper.instance.cid != 0) {
            val find = mData!!.find { it.cid==WJHelper.instance.cid }
            // If the selected cid has no entry, both numbers show 0 and `WJHelper` keeps its
            // earlier count data.
            if (find != null) {
                jySum = find.jynum
                jyHitSum = find.jyhits
                WJHelper.instance.updateWJCountData(find)
            }
        } else {
            //未选择cid时把所有的相加
            var reNum = 0
            jySum = 0
            jyHitSum = 0
            // Entries with jynum 3 and 5 give jySum 8; jyhits and rynum are summed the same way.
            // The totals are published under cid 0.
            mData!!.forEach {
                jySum += it.jynum
                jyHitSum += it.jyhits
                reNum+=it.rynum
            }
            WJHelper.instance.updateWJCountData(WenJiTopListBean().also {
                it.cid = 0
                it.jynum = jySum
                it.jyhits = jyHitSum
                it.rynum=reNum
            })
        }
        mBinding?.run {
            jynum.setText("${jySum}")
            jyhits.setText("${jyHitSum}")
        }
    }

    override fun bindData(position: Int, newsBean: NewsBean?) {
        super.bindData(position, newsBean)
        // `newsBean` must not be null here.
        if (newsBean!!.list_pics?.size ?: 0 > 0) {
            GlideAppUtils.disPlay(mBinding?.imgWenjiTop?.context, newsBean.list_pics!![0], mBinding?.imgWenjiTop)
        }
        // The empty listener replaces any listener set earlier, so tapping the item does nothing.
        itemView.setOnClickListener { }
        mBinding?.headTit?.let { Glide.with(itemView.context).load(R.mipmap.head_tit).into(it) }
        // The first fetch comes from `init`, so only binds after data has arrived fetch again, to
        // refresh the totals.
        if(mData!=null){
            getData()
        }
    }

}
