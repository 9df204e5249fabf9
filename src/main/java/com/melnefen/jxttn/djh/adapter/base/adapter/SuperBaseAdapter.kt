/*
 * Holds the items of a RecyclerView, inflates every row from layoutId and lets subclasses fill
 * rows in convert. Row taps and child taps go to the two listeners, and the subclass registers
 * child views on each bind.
 */
package com.melnefen.jxttn.djh.adapter.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over its own data with one row layout: convert binds a row; views registered with
 * addOnClickListener report taps to the OnRecyclerViewItemChildClickListener.
 */
abstract class SuperBaseAdapter<T>(private val layoutId: Int) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * The adapter owns this list, and getData returns the same mutable list. Changes made through
     * it need a notify call from the caller.
     */
    private val data = ArrayList<T>()
    var onItemChildClickListener: OnRecyclerViewItemChildClickListener? = null
    /** When set, a tap on a row reports its view, item and position. */
    var onItemClickListener: OnItemClickListener<T>? = null

    interface OnItemClickListener<T> {
        fun onItemClick(view: View, item: T, position: Int)
    }

    interface OnRecyclerViewItemChildClickListener {
        fun onItemChildClick(adapter: SuperBaseAdapter<*>?, view: View?, position: Int)
    }

    protected abstract fun convert(holder: BaseViewHolder, item: T, position: Int)

    fun getData(): MutableList<T> = data

    fun getItemData(position: Int): T? = data.getOrNull(position)

    fun addData(list: List<T>?) {
        // Null or empty input changes nothing and sends no notification.
        if (list.isNullOrEmpty()) return
        val start = data.size
        data.addAll(list)
        // Inserts are announced from the old end: 5 items plus 3 new ones notify positions 5 to 7.
        notifyItemRangeInserted(start, list.size)
    }

    fun clear() {
        data.clear()
        // Clears everything and redraws the whole list.
        notifyDataSetChanged()
    }

    /** A tap on the view of that id in a row goes to onItemChildClickListener. */
    protected fun addOnClickListener(holder: BaseViewHolder, id: Int) {
        holder.getView<View>(id).setOnClickListener {
            // The position is read at tap time rather than bind time, so a row that moved after
            // binding still reports where it is now. A row being removed gives NO_POSITION and is
            // ignored.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemChildClickListener?.onItemChildClick(this, it, position)
        }
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        convert(holder, data[position], position)
        // The row listener is set only if onItemClickListener exists at bind time. A listener set
        // later reaches a row only after that row is bound again.
        onItemClickListener?.let { listener ->
            holder.itemView.setOnClickListener { listener.onItemClick(it, data[position], position) }
        }
    }
}
