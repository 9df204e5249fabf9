/*
 * Holds one circle's list and detail data in mutable properties with defaults, so missing values
 * read as null, false, 0 or an empty curator list.
 */
package com.melnefen.jxttn.djh.bean

import com.melnefen.jxttn.attendance.bean.share.SharedBean
import com.melnefen.jxttn.djh.bean.user.UserFollowListBean

/**
 * A DJH circle: its name (title), picture (face), description and whether the signed-in user is
 * in it; its detail adds the member count, the curators, whether its posts show as a list
 * (isListFlow) and what sharing it shares.
 */
class CircleListResponse {
    /**
     * Nullable, unlike the other numbers, so an absent id stays null instead of 0.
     */
    var id: Int? = null
    var title: String? = null
    var face: String? = null
    var description: String? = null
    var isAddCircle: Boolean = false
    var members: Int = 0
    var isListFlow: Boolean = false
    var curators: List<UserFollowListBean> = ArrayList()
    var share: SharedBean? = null
}
