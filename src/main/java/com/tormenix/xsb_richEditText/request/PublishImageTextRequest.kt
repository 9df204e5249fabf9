package com.tormenix.xsb_richEditText.request

import java.io.Serializable

/** An image-text post to publish: its title, its content (HTML with the pictures), circle and tags. */
class PublishImageTextRequest(
    var title: String?,
    var content: String?,
    var subjectId: String?,
    var categoryId: String?,
    var labelIds: List<String>?,
    var postType: Int = 1,
) : Serializable
