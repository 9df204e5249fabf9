/*
 * Serializable, so a chosen circle can be put into an Intent or Bundle. id is 0 and the texts are
 * null by default.
 */
package com.melnefen.jxttn.djh.bean.send

import java.io.Serializable

/** A circle a post is published in (the circle chosen for the publishing dialog). */
class CircleSquareListBean : Serializable {
    var id: Int = 0
    var title: String? = null
    var face: String? = null
}
