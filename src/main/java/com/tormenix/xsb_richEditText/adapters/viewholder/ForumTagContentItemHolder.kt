/*
 * Lays out a tag as one of three equal-width cells, in one of two modes. In default mode the cell
 * shows item.isSelect as its selected state. When isSelectTag is true, the cell always shows as
 * unselected and reveals a delete icon. Taps on the text and on the delete icon go to separate
 * callbacks of the same listener. Each callback gets the holder's position at click time.
 */
package com.tormenix.xsb_richEditText.adapters.viewholder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ForumTopicLayoutContentBinding
import com.tormenix.xsb_richEditText.base.multitype.ViewHolderInflater
import com.tormenix.xsb_richEditText.models.ForumTagData
import com.pribevan.utils.dp
import com.pribevan.utils.screenWidth

/**
 * describe:  栏目下的标签
 */
@NBSInstrumented
class ForumTagContentItemHolder(
    private val itemClickLister: ForumTagItemClickListener,
    private val isSelectTag: Boolean = false
) :
    ViewHolderInflater<ForumTagData, ForumTagContentItemHolder.MViewHolder>() {

    inner class MViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mBinding = ForumTopicLayoutContentBinding.bind(itemView)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MViewHolder {
        return MViewHolder(inflater.inflate(R.layout.forum_topic_layout_content, parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MViewHolder, item: ForumTagData) {
        // The screen width, minus 20 and twice 15 (each converted through dp), is split over three
        // cells. For example, on a 1080 px screen with dp at 3 px per unit: (1080 - 60 - 90) / 3 =
        // 310 px.
        val width =
            (screenWidth(holder.itemView.context) - 20F.dp - (15 * 2F).dp) / 3f
        val params = holder.mBinding.llTags.layoutParams
        // toInt truncates the fraction, so the three cells may come up to a pixel or two short of
        // the space.
        params.width = width.toInt()
        holder.mBinding.llTags.isSelected = if (isSelectTag) false else item.isSelect
        holder.mBinding.tvTags.isSelected = if (isSelectTag) false else item.isSelect
        // The params are assigned back because setting layoutParams requests a new layout, and
        // changing the width field alone does not.
        holder.mBinding.llTags.layoutParams = params
        holder.mBinding.tvTags.text = "#${item.title}"
        // In delete mode, both views above show as unselected and only the delete icon is visible.
        holder.mBinding.ivDeleteTag.visibility = if (isSelectTag) View.VISIBLE else View.GONE
        holder.mBinding.tvTags.setOnClickListener {
            itemClickLister.onClickItem(item, holder.absoluteAdapterPosition)
        }
        holder.mBinding.ivDeleteTag.setOnClickListener {
            itemClickLister.onClickItemDelete(item, holder.absoluteAdapterPosition)
        }
    }

}
