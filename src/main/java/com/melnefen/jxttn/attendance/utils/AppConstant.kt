/*
 * Builds one event by chaining the setters, each of which sets a field and returns the same
 * object; the fields are also plain JVM fields for Java callers, and an unset number stays 0, an
 * unset path null.
 */
package com.melnefen.jxttn.attendance.utils

/**
 * The DJH screens' EventBus event; type is its kind (1: the video publishing flow has finished, 9083: a new video cover, 9028/9033: the music lists stop playing / reload); code,
 * position and liked tell a change of a list item (9026: the like of the video at position).
 */
class AppConstant {
    @JvmField
    var type: Int = 0
    @JvmField
    var code: Int = 0
    @JvmField
    var position: Int = 0
    @JvmField
    var liked: Int = 0

    /** The event's kind. */
    fun setType(type: Int): AppConstant = apply { this.type = type }
    /** A file's path that goes with the event (9083: the new video cover). */
    @JvmField
    var path: String? = null

    fun setPath(path: String?): AppConstant = apply { this.path = path }

    fun setCode(code: Int): AppConstant = apply { this.code = code }

    fun setPosition(position: Int): AppConstant = apply { this.position = position }

    fun setLiked(liked: Int): AppConstant = apply { this.liked = liked }

    /**
     * Computed once, when the companion is first touched, so XSBCoreApplication must have its
     * instance by then.
     */
    companion object {
        /** The folder of the DJH pages' temporary files (cropped pictures); cleared when the user-info page closes. */
        @JvmField
        val FILE_SAVEPATH: String = com.pribevan.xsb_core_net.application.XSBCoreApplication.getInstance().cacheDir.path + "/djh_temp"
    }
}
