package com.pellavia.www.company.young.entity

/** The newest version of the app as the server announces it. */
data class UpdateAppEntity(
    val versionCode: Int = 0,
    val versionName: String? = null,
    val content: String? = null,
    val url: String? = null,
    val force: Boolean = false
)
