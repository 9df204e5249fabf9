/*
 * Adds a right gap of the DIMEN_10DP size after every picture but the last. The size is read from
 * the owner view holder's resources on each call.
 */
package com.pribevan.xsb_mine.fragment.mineViewHolder

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pribevan.xsb_mine.R

/** Spacing of the hot-activity row's pictures: a gap after each picture but the last. */
class HotActiveItemDecoration(
    private val adapter: RecyclerView.Adapter<*>,
    private val owner: MineConfigAdapter.HotActiveViewHolder
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With 3 pictures, positions 0 and 1 get the gap and position 2 gets none; NO_POSITION
        // (-1) and an empty adapter fall outside the range.
        if (position in 0 until adapter.itemCount - 1) {
            outRect.right = owner.itemView.resources.getDimensionPixelSize(R.dimen.DIMEN_10DP)
        }
    }
}
