/*
 * Caches a row's views by id in a SparseArray so that repeated binds skip findViewById.
 */
package com.melnefen.jxttn.djh.adapter.base.adapter

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A row of a SuperBaseAdapter: finds its views by id once and keeps them. */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(id: Int): T {
        // The first lookup of an id searches itemView and stores the result, and later lookups
        // return the stored view. The cast to T is unchecked, so the caller's type must match the
        // view.
        var v = views.get(id)
        if (v == null) {
            v = itemView.findViewById(id)
            views.put(id, v)
        }
        return v as T
    }

    fun setText(id: Int, text: CharSequence?): BaseViewHolder {
        getView<TextView>(id).text = text
        return this
    }

    fun getImageView(id: Int): ImageView = getView(id)
}
