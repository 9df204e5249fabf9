package com.pribevan.widget.underFloor

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A page of an under-floor pager, holding its binding. */
class ViewPager2ImageViewHolder<VB : ViewBinding>(val vBinding: VB) : RecyclerView.ViewHolder(vBinding.root)
