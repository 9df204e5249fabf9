package com.pellavia.www.company.young.media.entity

/** One entry of the media matrix: a newspaper, TV or radio channel, or a media account, and where it opens. */
data class MediaListEntity(
    val id: Int? = null,
    val name: String? = null,
    val logo: String? = null,
    val type: Int? = null,
    val link: String? = null
)
