package com.tormenix.xsb_richEditText

/** The image address of the emoji at the position of the group's map (in the map's order), or null. */
fun getImagePath(position: Int, emojiMap: LinkedHashMap<String, String>?): String? =
    emojiMap?.values?.elementAtOrNull(position)
