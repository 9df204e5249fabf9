/*
 * Binds NewsBean items into a list where each row shows an image, and the image's shape alternates
 * by position. The base adapter inflates each row through onCreateViewHolder and fills it through
 * setViewData. setViewData rebinds the row, loads the first picture, sets the aspect ratio and
 * forwards taps to onItemClickListener.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.databinding.NewsItemNewsListOneItemImgLayoutBinding
import com.pribevan.xsb_news_common.utils.GlideAppUtils

@NBSInstrumented
class ContentItemAdapter : BaseRecyclerAdapter<NewsBean , NewsHomeServiceModuleVerticalCardViewHolder1.ItemViewHolder >() {
    override fun setViewData(holder : NewsHomeServiceModuleVerticalCardViewHolder1.ItemViewHolder , data : NewsBean, position: Int) {
        val binding = DataBindingUtil.bind<NewsItemNewsListOneItemImgLayoutBinding>(holder.itemView)
        binding?.let { binding ->
            GlideAppUtils.displayImg(binding.img , data.list_pics[0])
            // Positions 0, 4, 8 and so on get the 981:196 ratio, and all others get 313:228; the w
            // prefix makes ConstraintLayout derive the width from the height.
            if (position % 4 == 0) {
                val layoutParams = binding.img.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.dimensionRatio = "w,981:196"
                binding.img.layoutParams = layoutParams
            } else {
                val layoutParams = binding.img.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.dimensionRatio = "w,313:228"
                binding.img.layoutParams = layoutParams
            }
            // The listener is replaced on every bind, so a recycled row reports its current item
            // and position, not the ones it held before.
            holder.itemView.setOnClickListener {
                onItemClickListener?.onItemClick(it , data , position)
            }
        }
    }

    override fun onCreateViewHolder(parent : ViewGroup , viewType : Int) : NewsHomeServiceModuleVerticalCardViewHolder1.ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.news_item_news_list_one_item_img_layout, parent, false)
        return NewsHomeServiceModuleVerticalCardViewHolder1.ItemViewHolder(view , viewType)
    }
}
