/*
 * Holds the data the utilities pass around: the push target (parcelled as JSON through
 * gsonCreator), share content, share platforms, the Android permissions each PermissionType asks
 * for together, and the numeric tab types.
 */
package com.pellavia.comm.utils

import com.pellavia.comm.entity.JsonParcelable
import com.pellavia.comm.entity.gsonCreator

/** What a push (or a LoadingActivity "DATA" extra) opens: a content by type and id, or a link. */
data class PushEntity(
    val type: Int? = null,
    val id: Int? = null,
    val title: String? = null,
    val url: String? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = gsonCreator<PushEntity>()
    }
}

/** What a share sends. */
data class ShareEntity(
    val title: String? = null,
    val content: String? = null,
    val webLink: String? = null,
    val shareImg: String? = null
)

enum class Platform { QQ, WECHAT, SINA, QZONE, WECHAT_CIRCLE, NONE }

enum class PermissionType(val permissions: Array<String>) {
    STORAGE(arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)),
    /**
     * Both location permissions belong to one type; PermissionRequester asks only for those of
     * them that are still missing.
     */
    LOCATION(arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)),
    CAMERA(arrayOf(android.Manifest.permission.CAMERA))
}

/** Tab types of the main screen (HomeTabEntity.type). */
enum class MenuType(val value: Int) {
    NEWS_TAB(1), VIDEO(2), MEDIA(3), MINE(4), LINK(5), NEWS_LIST(6)
}
