package com.tormenix.xsb_richEditText.request

import java.io.Serializable

/** A report ("whistle") of a post or a reply: what, the reason type (1-5) and the extra text. */
class ForumWhistleRequest(var id: String?, var type: String?, var content: String?) : Serializable
