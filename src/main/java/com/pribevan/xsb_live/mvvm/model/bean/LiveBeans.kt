/*
 * Plain data holders for the live room: a right with its tasks, a seat task and its completion
 * state, media picked for a comment, the live's details and a generic page of a list. All fields
 * are mutable, and most are nullable with null defaults, so absent values stay null.
 */
package com.pribevan.xsb_live.mvvm.model.bean

/** A live room's right (goods, post, link or seat task): its kind, target and task list. */
class Right {
    var id: String? = null
    var type: Int? = null
    var rightId: String? = null
    var name: String? = null
    var uri: String? = null
    var url: String? = null
    var content: String? = null
    var cover: String? = null
    var termSwitch: Boolean? = null
    var taskList: MutableList<TaskBean>? = null
}

/** A seat task: 0 watch (taskContent minutes), 1 comment, 2 like, 3 share; within startTime..endTime (yy-MM-dd HH:mm:ss). */
class TaskBean {
    var taskType: Int? = null
    var taskContent: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var watchTimeInMinutes: Long? = null
    /**
     * Starts at -1, not 0, so an unset value differs from a set count of zero.
     */
    var watched: Long = -1L
    /**
     * Starts false until the task is marked finished.
     */
    var taskIsFinish: Boolean = false
}

/** Whether the user finished a seat task, and whether the task is still up. */
class SeatTaskFinish {
    var finish: Boolean? = null
    var status: Boolean? = null
}

/** A picture or video (type 2) picked for a comment, by its local path. */
class MediaData {
    var url: String? = null
    var type: Int = 0
}

/** The live detail the room shows and shares. */
class LiveDetailsBean {
    var id: Long? = null
    var articleId: Long? = null
    var channelId: String? = null
    var channelName: String? = null
    var name: String? = null
    var link: String? = null
}

/** A page of a list. */
class BaseListResponse<T> {
    /**
     * Null when no list was set, so readers must handle null as well as empty.
     */
    var list: List<T>? = null
}
