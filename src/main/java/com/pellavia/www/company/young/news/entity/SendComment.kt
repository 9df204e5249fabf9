package com.pellavia.www.company.young.news.entity

/** A comment typed under a video, for the playing video's page to send (parentId 0: a new thread). */
data class SendComment(val content: String, val parentId: Int = 0)
