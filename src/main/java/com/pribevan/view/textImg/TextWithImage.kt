/*
 * Turns a name, a list of image URLs and an optional badge layout into TextWithImageWarpBean rows
 * and shows them in a horizontal RecyclerView. One TextWithImageAdapter is made with the view.
 * setData replaces the whole list on each call. The click listener is kept on the adapter, so it
 * may be set before or after the data.
 */
package com.pribevan.view.textImg

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A name followed by its medal icons (and, when a layout is given, a badge such as "hot") in one
 * row, through a [TextWithImageAdapter]; a tap on an icon reaches the click listener with its URL.
 */
class TextWithImage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    private val textImageAdapter = TextWithImageAdapter()

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = textImageAdapter
    }

    /** @param badgeLayout the badge's layout after the icons, or -1 for none */
    fun setData(text: String?, imageUrls: List<String>?, badgeLayout: Int) {
        // The order is fixed: the text row comes first, then one type 1 row per URL, then the
        // badge as a type 1 row that has a layout but no URL. A null imageUrls adds no images.
        val beans = mutableListOf<TextWithImageWarpBean?>()
        beans.add(TextWithImageWarpBean().apply { type = 0; content = text })
        imageUrls?.forEach { url -> beans.add(TextWithImageWarpBean().apply { type = 1; imgUrl = url }) }
        if (badgeLayout != -1) {
            beans.add(TextWithImageWarpBean().apply { type = 1; imageViewLayout = badgeLayout })
        }
        textImageAdapter.beans = beans
        // The list is swapped as a whole, so a full redraw is requested.
        textImageAdapter.notifyDataSetChanged()
    }

    fun setOnClickListener(listener: (View, String?) -> Unit) {
        textImageAdapter.onClickListener = { view, url -> listener(view, url) }
    }
}
