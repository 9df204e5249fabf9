/*
 * isSelect is declared in the body, so equals, hashCode and copy ignore it.
 */
package com.pellavia.www.company.young.media.entity

/** A TV channel of the TV page's channel row; [isSelect] marks the one playing. */
data class MediaTvEntity(val id: Int? = null, val live_name: String? = null, val live_url: String? = null) {
    var isSelect: Boolean = false
}
