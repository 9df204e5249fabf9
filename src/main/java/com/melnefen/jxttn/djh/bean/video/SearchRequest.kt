/*
 * Holds the id list sent in the lookup body, empty and mutable at start.
 */
package com.melnefen.jxttn.djh.bean.video

/** The body of a video lookup by ids (sblog/news/selfies/search). */
class SearchRequest {
    var ids: MutableList<Int> = ArrayList()
}
