/*
 * Binds a list of medal beans into RecyclerView rows whose layout a subclass supplies through
 * initVb. Assigning the list runs a DiffUtil diff against the current list and dispatches the
 * changes before storing the new list. Each holder takes the click callback that is set when the
 * holder is created. Binding picks what to show from the holder's binding type. A companion helper
 * builds a flexbox decoration with 12dp gaps.
 */
package com.pribevan.xsb_mine.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxItemDecoration
import com.pribevan.utils.dp
import com.pribevan.xsb_mine.bean.MineMedalBean
import com.pribevan.xsb_mine.databinding.XsbMineItemMineMedalBeanLayoutBinding
import com.pribevan.xsb_mine.databinding.XsbMineItemMineVAuthenticationLayoutBinding

abstract class MineMedalRecyclerAdapter<VB : ViewBinding> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mineMedalBeanList: List<MineMedalBean>? = null
        set(value) {
            // The callbacks read the old list through mineMedalBeanList and the new one through
            // value, because field is not replaced until after dispatch.
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return mineMedalBeanList?.size ?: 0
                }

                override fun getNewListSize(): Int {
                    return value?.size ?: 0
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // Rows match when their icon values are equal, so two medals with the same
                    // icon, or both with null icons, count as one item.
                    return mineMedalBeanList?.get(oldItemPosition)?.icon == value?.get(newItemPosition)?.icon
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // Once the rows match by icon, the whole bean is compared with == to decide
                    // whether the row must rebind.
                    return mineMedalBeanList?.get(oldItemPosition) == value?.get(newItemPosition)
                }

            }).dispatchUpdatesTo(this)
            field = value
        }
    /**
     * Copied into each holder in onCreateViewHolder, so setting it after holders exist does not
     * reach those holders.
     */
    var jumToMineMedalUrl: ((View)->Unit)? =null

    override fun getItemCount(): Int {
        return mineMedalBeanList?.size ?: 0
    }

    /**
     * 初始化ViewBinding
     */
    abstract fun initVb(parent:ViewGroup): VB

    /**
     * The cast holds because onCreateViewHolder only creates MineMedalRecyclerViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder as MineMedalRecyclerViewHolder<VB>, position)
    }

    open fun onBindViewHolder(holder: MineMedalRecyclerViewHolder<VB>, position: Int) {
        // A null list or null item binds nothing, and a binding of any other type is left
        // untouched, so a recycled row keeps its old content.
        mineMedalBeanList?.get(position)?.let {mineMedalBean->
            when(holder.binding) {
                is XsbMineItemMineMedalBeanLayoutBinding ->{
                    (holder.binding as XsbMineItemMineMedalBeanLayoutBinding).apply {
                        Glide.with(imgMineMedal).load(mineMedalBean.icon).into(imgMineMedal)
                    }
                }
                is XsbMineItemMineVAuthenticationLayoutBinding ->{
                    (holder.binding as XsbMineItemMineVAuthenticationLayoutBinding).apply {
                        tvName.text=mineMedalBean.name+""
                        // Example: profile "abc" shows ":abc", while a null or empty profile shows
                        // "".
                        tvMsg.text=if(mineMedalBean.profile.isNullOrEmpty()) "" else ":"+mineMedalBean.profile
                    }
                }
            }
        }
    }

    /**
     * viewType is ignored, so every row uses the single binding from initVb.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):MineMedalRecyclerViewHolder<VB> {
        val mineMedalRecyclerViewHolder =
            MineMedalRecyclerViewHolder<VB>(initVb(parent))
        mineMedalRecyclerViewHolder.jumToMineMedalUrl=jumToMineMedalUrl
        return mineMedalRecyclerViewHolder
    }

    companion object {
        fun getFlexboxItemDecoration(context: Context): FlexboxItemDecoration {
            return FlexboxItemDecoration(context).apply {
                setDrawable(GradientDrawable().apply {
                    // The 12dp square drawable sets the gap size, and BOTH applies it between
                    // items horizontally and vertically.
                    setSize(12f.dp, 12f.dp)
                })
                setOrientation(FlexboxItemDecoration.BOTH)
            }
        }
    }

}
