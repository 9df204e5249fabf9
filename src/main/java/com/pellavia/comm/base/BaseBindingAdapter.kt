/*
 * Lets a BRVAH adapter build each row from a ViewBinding. The holder keeps the binding, and the
 * adapter inflates the binding class that inflateBinding finds on the concrete adapter's type
 * arguments.
 */
package com.pellavia.comm.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A list item holder with the item's ViewBinding. */
class BindingViewHolder<VB : ViewBinding>(val binding: VB) : BaseViewHolder(binding.root)

/** A BRVAH adapter whose items are ViewBindings (the type argument VB of the subclass). */
abstract class BaseBindingAdapter<T, VB : ViewBinding>(dataList: MutableList<T>? = null) :
    BaseQuickAdapter<T, BindingViewHolder<VB>>(0, dataList) {

    /**
     * Because this override builds every holder, the layout id 0 passed to the base is never
     * inflated. Rows are inflated against parent for their layout params without being attached.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<VB> =
        BindingViewHolder(inflateBinding(javaClass, LayoutInflater.from(parent.context), parent))
}
