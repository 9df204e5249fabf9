/*
 * Binds each service entry into a row of the owner's list. The title goes in as given, the first
 * picture is loaded only when there is one, and a tap opens the entry's url through JumpUtils. The
 * jump uses the owner holder's context, not the row's.
 */
package com.pribevan.xsb_mine.fragment.mineViewHolder

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.xsb_mine.databinding.XsbMineBottomServiceOtherItemBinding
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.utils.GlideAppUtils

/**
 *  服务条目的adapter
 */
class ServiceBindAdapter(val owner: MineConfigAdapter.ServiceViewHolder,@LayoutRes layoutId: Int):BaseRecyclerAdapter<NewsBean,BaseRecycleViewHolder>(layoutId){
    override fun setViewData(holder: BaseRecycleViewHolder?, data: NewsBean?, position: Int) {
        val binding:XsbMineBottomServiceOtherItemBinding = DataBindingUtil.bind(holder?.itemView ?: return)?:return
        binding.title.text = data?.list_title
        if (data != null && !data.list_pics.isNullOrEmpty()) {
            // Both null data and an empty list_pics are guarded, as in the mall adapter.
            GlideAppUtils.setImagePathWithTag(binding.image,data.list_pics[0])
        }
        binding.root.setOnClickListener {
            // Unlike the mall adapter, the url is passed without trimming, and a null bean passes
            // a null url.
            JumpUtils.activityJump(owner.itemView.context,data?.url)
        }
    }
}
