/*
 * Splits a gesture by direction: the down point is saved, and every later move is compared with
 * it. Sideways drags stay with the row, and all other events go through RecyclerView's own
 * interception.
 */
package com.pellavia.comm.weight

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A vertical list that leaves a mostly sideways drag to the rows (banners, pagers inside rows):
 * it takes over a touch only when the drag is more vertical than horizontal.
 */
class BetterRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(e.x - downX)
                val dy = abs(e.y - downY)
                // With a slop of 8, dx 30 and dy 10 this returns false and the row keeps the move;
                // dx 5 is under the slop, so RecyclerView decides.
                if (dx > touchSlop && dx > dy) return false
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
