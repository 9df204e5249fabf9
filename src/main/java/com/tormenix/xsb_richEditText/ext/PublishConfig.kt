package com.tormenix.xsb_richEditText.ext

/** Forum publishing settings (the app configuration sets them). Whether a post must be in a circle. */
var isPublishRequiredSubject: Boolean = false

/** 1: the circle is chosen before the post is written (a "skip" is offered when not required). */
var publishPostProcess: Int = 1

/** 1: circles of a single category (the one the page is opened for); otherwise all categories. */
var publishSelectCirclesType: Int = 0
