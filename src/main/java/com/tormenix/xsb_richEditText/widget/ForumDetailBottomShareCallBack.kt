/*
 * Callback for share clicks: onClick receives one of the companion type codes, 0 to 4, together
 * with the post data, which may be null.
 */
package com.tormenix.xsb_richEditText.widget

import com.tormenix.xsb_richEditText.models.ForumDetailData

interface ForumDetailBottomShareCallBack {
    fun onClick(type: Int, forumDetailData: ForumDetailData?)

    companion object {
        const val weChatType: Int = 0
        const val weChatFriend: Int = 1
        const val QQType: Int = 2
        const val dingDingType: Int = 3
        const val moreType: Int = 4
    }
}
