package com.pribevan.view.tablayout

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A page of ViewPager2TabAdapter; viewType is the page's layout.
 */
class ViewPager2TabViewHolder(val viewType: Int, itemView: View) : RecyclerView.ViewHolder(itemView)
