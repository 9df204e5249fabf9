/*
 * Shows one recommended tag as a selectable text item and passes taps to a
 * ForumTagItemClickListener. The highlight comes only from item.isSelect at bind time. Whoever
 * handles the click must update the data and rebind for the highlight to change.
 */
package com.tormenix.xsb_richEditText.adapters.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ForumRecommandTopicLayoutContentBinding
import com.tormenix.xsb_richEditText.base.multitype.ViewHolderInflater
import com.tormenix.xsb_richEditText.models.ForumTagData

/**
 * describe:  推荐的tag
 */
@NBSInstrumented
class ForumRecommendTagViewHolder(private val itemClickLister: ForumTagItemClickListener) :
    ViewHolderInflater<ForumTagData, ForumRecommendTagViewHolder.MViewHolder>() {

    inner class MViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mBinding = ForumRecommandTopicLayoutContentBinding.bind(itemView)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MViewHolder {
        return MViewHolder(inflater.inflate(R.layout.forum_recommand_topic_layout_content, parent, false))
    }

    override fun onBindViewHolder(holder: MViewHolder, item: ForumTagData) {
        // isSelected is set on every bind, so a recycled view never keeps the highlight of the
        // item it showed before.
        holder.mBinding.tvTags.isSelected = item.isSelect
        holder.mBinding.tvTags.text = item.title
        holder.mBinding.tvTags.setOnClickListener {
            // The position is read when clicked, so it reflects any inserts or removals since
            // binding. It is -1 if the holder has left the adapter.
            itemClickLister.onClickItem(item, holder.absoluteAdapterPosition)
        }
    }

}
