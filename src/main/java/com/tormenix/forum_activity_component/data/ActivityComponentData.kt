/*
 * Holds a component the server lists as attachable, and the smaller upload form;
 * translate2UploadActivityComponent copies id, type and app_id into it and drops name. Being
 * Serializable lets the select dialog's arguments carry the list.
 */
package com.tormenix.forum_activity_component.data

import java.io.Serializable

/** A component (vote or PK) the publisher may attach to a post. */
class ActivityComponentData : Serializable {
    var id: String? = null
    /** Constant.ForumComponentType number. */
    var type: Int = 0
    var name: String? = null
    var app_id: String? = null
}

/** What the editing page sends with a component: which one and for which app. */
class UploadActivityComponentData(
    var id: String? = null,
    var type: Int = 0,
    var app_id: String? = null,
) : Serializable

fun ActivityComponentData.translate2UploadActivityComponent(): UploadActivityComponentData =
    UploadActivityComponentData(id, type, app_id)
