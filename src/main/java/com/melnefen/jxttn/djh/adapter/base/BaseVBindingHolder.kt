/*
 * Holds a row's view binding, with the binding's root as the item view.
 */
package com.melnefen.jxttn.djh.adapter.base

import androidx.viewbinding.ViewBinding
import me.jingbin.library.adapter.BaseByViewHolder

/** A row of a BaseVBindingAdapter: its view binding; the adapter binds it (bindView). */
open class BaseVBindingHolder<T, VB : ViewBinding>(val binding: VB) : BaseByViewHolder<T>(binding.root) {
    /**
     * The binding goes back to the adapter's bindView. When bindingAdapter is not a
     * BaseVBindingAdapter, the row stays unbound.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBaseBindView(holder: BaseByViewHolder<T>, bean: T, position: Int) {
        (bindingAdapter as? BaseVBindingAdapter<T, VB>)?.bindView(this, bean, binding, position)
    }
}
