package com.pribevan.mvp.utils

/** Forum settings shared by the modules. Whether pictures are compressed before they are uploaded. */
var imageZip: Boolean = true

/**
 * The forum's own words for choosing a topic (for example "选择话题") and that topic icon's URL, as
 * the forum configuration gives them; null until it is loaded, and callers then use their defaults.
 */
@get:JvmName("oldSelectTopicText")
@set:JvmName("setOldSelectTopicText")
var oldSelectTopicText: String? = null

@JvmField
var oldSelectTopicIconNormal: String? = null

fun getOldSelectTopicText(): String? = oldSelectTopicText

fun getOldSelectTopicIconNormal(): String? = oldSelectTopicIconNormal
