/* Replacement for DslTabLayout (angcyo), written for this app: a horizontal row of tab views, one selected at a time, with optional badges, kept in step with a ViewPager through a delegate. */
package com.angcyo.tablayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/** The pager side of a tab layout: what the pager shows and how to change it. */
interface ViewPagerDelegate {
    fun onGetCurrentIndex(): Int
    fun onSetCurrentItem(fromIndex: Int, toIndex: Int)
}

/** How one tab's badge looks. An empty text draws a dot; null draws nothing. */
class TabBadgeConfig {
    var badgeSolidColor: Int = 0xFFFF0000.toInt()
    var badgeTextColor: Int = 0xFFFFFFFF.toInt()
    var badgeGravity: Int = Gravity.TOP or Gravity.RIGHT
    var badgeText: String? = null
    var badgeCircleOffsetX: Int = 0
    var badgeCircleOffsetY: Int = 0
}

/**
 * Here the tabs sit in a LinearLayout row, whereas angcyo's DslTabLayout is a ViewGroup doing its
 * own measuring and layout.
 */
open class DslTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var currentItemIndex: Int = -1
        private set

    var viewPagerDelegate: ViewPagerDelegate? = null

    private val badges = HashMap<Int, TabBadgeConfig>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = resources.displayMetrics.density

    init {
        orientation = HORIZONTAL
        setWillNotDraw(false)
    }

    class LayoutParams(width: Int, height: Int) : LinearLayout.LayoutParams(width, height)

    override fun generateDefaultLayoutParams(): LinearLayout.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener { setCurrentItem(indexOfChild(it), fromUser = true) }
        if (currentItemIndex < 0) setCurrentItem(0)
    }

    /** Selects the tab at index; a user's choice is passed on to the pager. */
    fun setCurrentItem(index: Int, fromUser: Boolean = false) {
        if (index !in 0 until childCount) return
        val from = currentItemIndex
        currentItemIndex = index
        for (i in 0 until childCount) getChildAt(i).isSelected = i == index
        if (fromUser && from != index) viewPagerDelegate?.onSetCurrentItem(from, index)
        invalidate()
    }

    /** The pager moved to position: follow it. */
    fun onPageSelected(position: Int) = setCurrentItem(position)

    fun updateTabBadge(index: Int, config: TabBadgeConfig.() -> Unit) {
        badges.getOrPut(index) { TabBadgeConfig() }.config()
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        for ((index, badge) in badges) {
            val text = badge.badgeText ?: continue
            val child = getChildAt(index) ?: continue
            val radius = if (text.isEmpty()) 4 * density else 8 * density
            paint.textSize = 10 * density
            val halfWidth = if (text.isEmpty()) radius else maxOf(radius, paint.measureText(text) / 2 + 4 * density)
            val cx = when (badge.badgeGravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.LEFT -> child.left + halfWidth
                Gravity.CENTER_HORIZONTAL -> (child.left + child.right) / 2f
                else -> child.right - halfWidth
            } + badge.badgeCircleOffsetX
            val cy = when (badge.badgeGravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.CENTER_VERTICAL -> (child.top + child.bottom) / 2f
                Gravity.BOTTOM -> child.bottom - radius
                else -> child.top + radius
            } + badge.badgeCircleOffsetY
            paint.color = badge.badgeSolidColor
            canvas.drawRoundRect(cx - halfWidth, cy - radius, cx + halfWidth, cy + radius, radius, radius, paint)
            if (text.isNotEmpty()) {
                paint.color = badge.badgeTextColor
                paint.textAlign = Paint.Align.CENTER
                canvas.drawText(text, cx, cy - (paint.ascent() + paint.descent()) / 2, paint)
            }
        }
    }
}
