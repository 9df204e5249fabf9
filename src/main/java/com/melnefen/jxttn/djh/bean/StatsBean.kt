/*
 * Mutable counts, each 0 until set. TikTokController.updateCount shows all of them except views.
 */
package com.melnefen.jxttn.djh.bean

/** The counts of an item (stats): likes, comments, shares, views. */
class StatsBean {
    var likes: Int = 0
    var comments: Int = 0
    var shares: Int = 0
    var views: Int = 0
}
