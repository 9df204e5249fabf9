/*
 * Intercepts every touch meant for its children and handles the whole gesture itself in
 * onTouchEvent. A down records the finger's raw Y and the current translation. Moves past the
 * touch slop become dragging, which sets translationY to that start plus the finger's travel. An
 * up without dragging becomes performClick. Raw Y is used because the view moves under the finger.
 */
package com.pribevan.widget.underFloor

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * The floating pictures of the news page: it can be dragged up and down (not above the bottom of the
 * top view given, the title); a touch that does not move is a tap. While it is dragged its parents
 * (the list's pull-to-refresh) are kept from taking the touch when asked.
 */
class UnderFloorFloatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * When true, the direct parent is asked not to intercept from the down until the up or cancel.
     */
    private var needDisableRefreshLayout = false
    private var topDistanceView: View? = null
    private var downRawY = 0f
    private var startY = 0f
    private var dragging = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    fun setNeedDisableRefreshLayout(need: Boolean) {
        needDisableRefreshLayout = need
    }

    fun setTopDistanceView(view: View?) {
        topDistanceView = view
    }

    /**
     * Always true, so child views never get touches, and taps reach click listeners set on this
     * view.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawY = event.rawY
                startY = translationY
                dragging = false
                if (needDisableRefreshLayout) parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = event.rawY - downRawY
                // Once past the slop, the drag holds for the rest of the gesture, even if the
                // finger comes back.
                if (dragging || abs(dy) > touchSlop) {
                    dragging = true
                    val minTop = topDistanceView?.let { it.bottom.toFloat() } ?: 0f
                    // translationY stays at least minTop - top: with top 800 and a title bottom of
                    // 200 it cannot go below -600, while moving down has no bound. With no title
                    // view, minTop is 0.
                    translationY = maxOf(startY + dy, minTop - top)
                }
            }
            MotionEvent.ACTION_UP -> {
                if (needDisableRefreshLayout) parent?.requestDisallowInterceptTouchEvent(false)
                if (!dragging) performClick()
            }
            // A cancel releases the parent too, but never clicks.
            MotionEvent.ACTION_CANCEL -> if (needDisableRefreshLayout) parent?.requestDisallowInterceptTouchEvent(false)
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
