/*
 * Linear layout manager, vertical by default, that reports it cannot scroll vertically.
 */
package com.pellavia.www.company.young.mine.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class NonScrollingLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun canScrollVertically(): Boolean = false
}
