/*
 * Holds a row's ViewBinding and sends clicks on its root view to an optional callback, which
 * receives that root view.
 */
package com.pribevan.xsb_mine.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class MineMedalRecyclerViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root){
    var jumToMineMedalUrl: ((View)->Unit)? =null
    init {
        binding.root.setOnClickListener {
            // The callback is read at click time, so a null callback makes the click do nothing.
            jumToMineMedalUrl?.let { it(binding.root) }
        }
    }
}
