/*
 * Gathers what the editors send to publish or save a post into one object. Unset fields stay null,
 * and isDraft and postType start at 0.
 */
package com.tormenix.xsb_richEditText.request

import java.io.Serializable

/**
 * A post as the editors publish it (or save it as a draft): its circle, tags, topics, title and
 * content (a link post's content is its link), cover picture, place, attached vote and kind.
 */
class PublishForumRequest : Serializable {
    var id: String? = null
    /** 1: saved as a draft; 0: published. */
    @JvmField
    var isDraft: Int = 0
    var subjectId: String? = null
    /** The tags' ids, comma separated. */
    var labelIds: String? = null
    /** The topics' ids, comma separated. */
    var topicIds: String? = null
    var title: String? = null
    var content: String? = null
    var linkPic: String? = null
    var location: String? = null
    /**
     * The coordinates of location, null when no place is attached.
     */
    var latitude: Double? = null
    var longitude: Double? = null
    /** The attached vote or PK. */
    var activityComponentId: String? = null
    /** 1 image-text, 2 link, 4 new image-text. */
    var postType: Int = 0
}
