/*
 * A RecyclerView.ViewHolder built either from a ViewBinding, whose root becomes itemView and which
 * is kept for subclasses, or from a plain item view.
 */
package com.pribevan.xsb_news_common.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * ViewBinding 条目的 ViewHolder：mBinding 为空时条目来自普通布局
 */
open class NewsBaseViewHolder<VB : ViewBinding> : RecyclerView.ViewHolder {
    var mBinding: VB? = null

    constructor(binding: VB) : super(binding.root) {
        mBinding = binding
    }

    constructor(itemView: View) : super(itemView)
}
