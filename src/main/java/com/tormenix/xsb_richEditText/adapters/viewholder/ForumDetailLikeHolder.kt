/*
 * Shows one user who liked a post as a round avatar that opens that user's link when tapped.
 * onCreateViewHolder inflates the row and binds it once per holder. onBindViewHolder loads
 * headimgurl through Glide with a circle crop and sets a fresh click listener. That way a recycled
 * row opens the link of the item it shows now.
 */
package com.tormenix.xsb_richEditText.adapters.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ForumDetailLayoutLikeBinding
import com.tormenix.xsb_richEditText.base.multitype.ViewHolderInflater
import com.tormenix.xsb_richEditText.models.SimpleUserData
import com.pribevan.mvp.utils.JumpUtils

/**
 * describe：跟贴点赞
 */
@NBSInstrumented
class ForumDetailLikeHolder :
    ViewHolderInflater<SimpleUserData, ForumDetailLikeHolder.MViewHolder>() {

    inner class MViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is created once per holder, so every rebind reuses the same view references.
         */
        val mBinding: ForumDetailLayoutLikeBinding = ForumDetailLayoutLikeBinding.bind(itemView)
    }


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MViewHolder {
        return MViewHolder(inflater.inflate(R.layout.forum_detail_layout_like, parent, false))
    }

    override fun onBindViewHolder(holder: MViewHolder, item: SimpleUserData) {
        // Starting a new Glide load into the same ImageView cancels that view's earlier request,
        // so a recycled row drops the previous user's pending avatar.
        Glide.with(holder.itemView).load(item.headimgurl).apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(holder.mBinding.header)
        holder.itemView.setOnClickListener {
            JumpUtils.activityJump(it.context, item.link)
        }
    }

}
