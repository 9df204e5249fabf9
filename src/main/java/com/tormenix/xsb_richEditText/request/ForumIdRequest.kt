package com.tormenix.xsb_richEditText.request

import java.io.Serializable

/** A request naming one post by its id. */
class ForumIdRequest(var id: String?, var zan: Int? = null) : Serializable
