/*
 * Helpers for a news item's view: getIcon yields the first title picture or an empty string, and
 * addTags rebuilds a row's tag views from a tips string.
 */
package com.pellavia.comm

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView

/** The picture a news item shows: the first of its title pictures. */
object ImageUtils {
    fun getIcon(titlePics: List<String>?): String = titlePics?.firstOrNull().orEmpty()
}

fun List<String>?.getIcon(): String = ImageUtils.getIcon(this)

/** Shows a news item's tips (comma separated) as small tags in this row, replacing the old ones. */
fun LinearLayout.addTags(tips: String?, color: Int = Color.GRAY, fontSize: Float = 10f) {
    removeAllViews()
    // Splits on both the ASCII comma and the full-width comma and drops blank pieces, so "a, ,b"
    // gives two tags and a null tips string only clears the row.
    tips.orEmpty().split(',', '，').map { it.trim() }.filter { it.isNotEmpty() }.forEach { tip ->
        addView(TextView(context).apply {
            text = tip
            setTextColor(color)
            textSize = fontSize
            setPadding(0, 0, dp2px(6f), 0)
        })
    }
}
