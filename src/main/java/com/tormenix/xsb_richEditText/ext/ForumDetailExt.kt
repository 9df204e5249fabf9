package com.tormenix.xsb_richEditText.ext

import com.tormenix.xsb_richEditText.models.ForumDetailData

/** The title a shared post carries: its own title, or a space when it has none. */
fun ForumDetailData.getShareTitle(): String = if (title.isNullOrBlank()) " " else title!!
