/*
 * Holds the topic switch as a mutable global read through showTopic, and marks the circle icon as
 * selected or not.
 */
package com.tormenix.xsb_richEditText

import android.widget.ImageView

/** The forum configuration's topic switch: 0 no topics on the editors, 1 topics shown and offered. */
var forumShowTopic: Int = 1

fun showTopic(): Int = forumShowTopic

/** The circle icon of the editors' circle row shows whether a circle is chosen. */
fun operateImgTvTopicTag(selected: Boolean, imageView: ImageView?) {
    imageView?.isSelected = selected
}
