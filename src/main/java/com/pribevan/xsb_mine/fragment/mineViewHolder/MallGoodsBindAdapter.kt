package com.pribevan.xsb_mine.fragment.mineViewHolder

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.xsb_mine.databinding.XsbMineBottomCommonMallGoodsBinding
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.utils.GlideAppUtils

/**
 * 循环滚动的商品广告
 */
class MallGoodsBindAdapter(val owner: MineConfigAdapter.MallGoodsViewHolder,@LayoutRes layoutId: Int):BaseRecyclerAdapter<NewsBean,BaseRecycleViewHolder>(layoutId){
    /**
     * Reporting Int.MAX_VALUE lets the list scroll for practically ever, which gives the looping
     * effect; a null or empty list reports 0 so nothing is bound.
     */
    override fun getItemCount(): Int {
       //为了解决循环滚动 item数量设置为Int Max
        return if (data.isNullOrEmpty()) 0 else Int.MAX_VALUE
    }

    override fun onBindViewHolder(holder: BaseRecycleViewHolder, position: Int) {
        // Positions run up to Int.MAX_VALUE, so the modulo folds them back into the list; e.g.
        // with 4 items, position 10 binds item 2. An empty list has no positions to bind.
        val realPosition = position % data.size
        setViewData(holder, data[realPosition], realPosition)
    }

    override fun setViewData(holder: BaseRecycleViewHolder?, data: NewsBean?, realPosition: Int) {
        // A null holder or item view leaves nothing to bind, so the method returns early.
        val binding:XsbMineBottomCommonMallGoodsBinding? = if (holder?.itemView==null) null else DataBindingUtil.bind(holder.itemView)
        binding ?: return
        //处理缩略图
        data?.run {
            if (!list_pics.isNullOrEmpty()) {
                GlideAppUtils.setImagePathWithTag(binding.thumb,list_pics?.get(0))
            }
        }
        //商品描述
        binding.title.text = data?.list_title
        // Prints "null积分" when the item or its integral is null.
        binding.point.text = "${data?.integral}积分"
        binding.root.setOnClickListener {
            // The URL is trimmed so stray whitespace does not break the jump; the context comes
            // from the owning holder, not this item's view.
            JumpUtils.activityJump(owner.itemView.context,data?.url?.trim())
        }
    }
}
