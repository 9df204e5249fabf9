package com.tormenix.xsb_richEditText.utils

/** A post's HTML body as the page shows it: none is empty, pictures fit the width. */
fun repairHtmlContent(content: String?): String =
    (content ?: "").replace("<img ", "<img style=\"max-width:100%;height:auto\" ")
