/*
 * Renders a special card news item: a thumbnail from the bean's first picture above a nested list
 * of labels. Each label row shows its selected image and up to three headline rows built in code.
 * bindData fills the thumbnail and hands label_list to the inner adapter, whose setViewData
 * rebuilds each label row. Clicks on the thumbnail, a label image or a headline each open a page
 * through JumpUtils.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.FontSwitcher
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.bean.NewsBeanLabelBean
import com.pribevan.xsb_news_common.databinding.NewsItemSpecialCardBinding
import com.pribevan.xsb_news_common.databinding.NewsItemSpecialCardItemBinding
import com.pribevan.xsb_news_common.utils.GlideAppUtils
import com.pribevan.xsb_news_common.utils.NewsCommonUtils

class NewsSpecialCardViewHolder(val itemView: View?, private val viewType: Int) : NewsBeanViewHolder(itemView, viewType) {
    /**
     * Bound once per holder; itemView must be non-null and inflated from a data-binding layout, or
     * construction throws.
     */
    private var binding: NewsItemSpecialCardBinding = DataBindingUtil.bind(itemView!!)!!
    /**
     * One inner adapter per holder, inflating news_item_special_card_item for every
     * NewsBeanLabelBean.
     */
    private var adapter =
        object :BaseRecyclerAdapter<NewsBeanLabelBean,BaseRecycleViewHolder>(R.layout.news_item_special_card_item){
            override fun setViewData(holder: BaseRecycleViewHolder?, data: NewsBeanLabelBean?, position: Int) {
                // When holder is null the binding is null, the apply block is skipped and the row
                // is left untouched.
                val binding: NewsItemSpecialCardItemBinding? =
                    if (holder != null) DataBindingUtil.bind(holder.itemView) else null
                binding?.apply {
                    // Rows are recycled, so headlines from an earlier label must be cleared first,
                    // otherwise they would pile up.
                    content.removeAllViews()
                    GlideAppUtils.disPlay(
                        headImg.context,
                        data?.pic_selected,
                        headImg
                    )
                    headImg.setOnClickListener{
                        JumpUtils.activityJump(headImg.context,data?.link)
                    }
                    // At most the first three entries are shown: five items add indices 0 to 2,
                    // one item adds a single row, and a null list adds none.
                    data?.content_list?.let {
                        if(it.size>0){
                            content.addView(getContentView(content.context, it[0]))
                        }
                        if(it.size>1){
                            content.addView(getContentView(content.context, it[1]))
                        }
                        if(it.size>2){
                            content.addView(getContentView(content.context, it[2]))
                        }

                    }
                }

            }

            // Builds a 16sp headline capped at two lines with an end ellipsis and 14dp/6dp
            // padding. Its click resolves the target through NewsCommonUtils.getNewsJump and
            // passes the pair's second then first value to activityJump.
            fun getContentView(context : Context, bean : NewsBean?): View {
                val textView = TextView(context)
                textView.text = bean?.list_title
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                textView.textSize = 16f
                // Adds 1px to each line and scales line height by 1.2.
                textView.setLineSpacing(1f,1.2f)
                textView.maxLines = 2
                textView.ellipsize = TextUtils.TruncateAt.END
                val paddingHorizontal = context.resources.getDimensionPixelSize(R.dimen.DIMEN_14DP)
                val paddingVertical = context.resources.getDimensionPixelSize(R.dimen.DIMEN_6DP)
                textView.setPadding(paddingHorizontal,paddingVertical,paddingHorizontal,paddingVertical)
                textView.setOnClickListener {
                    val jump = NewsCommonUtils.getNewsJump(bean)
                    JumpUtils.activityJump(context, jump.second, jump.first)
                }
                FontSwitcher.with(context).applyFont(textView)
                return textView
            }
        }
    init {
        // Attached once here so bindData only swaps the data.
        binding.recyclerView.adapter = adapter
    }

    override fun bindData(position: Int, newsBean: NewsBean) {
        // The thumbnail is shown only when list_pics has an entry; otherwise it is GONE so the
        // layout collapses.
        if(!newsBean.list_pics.isNullOrEmpty() && newsBean.list_pics.size>0){
            GlideAppUtils.disPlay(
                binding.thumb.context,
                newsBean.list_pics?.get(0),
                binding.thumb
            )
            binding.thumb.visibility = View.VISIBLE
        }else{
            binding.thumb.visibility = View.GONE
        }
        // Reassigned on every bind so a recycled holder opens the current bean's url.
        binding.thumb.setOnClickListener {
            JumpUtils.activityJump(binding.thumb.context,newsBean.url)
        }
        adapter.setData(newsBean.label_list)
    }
}
