/*
 * A row of child views where exactly one child is selected at a time, and a tap reports the
 * selected child's index through the listener.
 */
package com.tormenix.xsb_richEditText.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The comment list's order tabs (its children: newest, hottest): a tap selects one and tells its index. */
class ForumNewHotTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var onItemSelect: ((Int) -> Unit)? = null

    fun setOnItemSelect(listener: (Int) -> Unit) {
        onItemSelect = listener
        // Setting the listener resets the selection to the first child without reporting it;
        // children added after this call get no click handling.
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == 0
            getChildAt(i).setOnClickListener {
                for (j in 0 until childCount) getChildAt(j).isSelected = j == i
                onItemSelect?.invoke(i)
            }
        }
    }
}
