package com.pribevan.mvp.utils

/** Forum settings shared by the modules. Whether pictures are compressed before they are uploaded. */
var imageZip: Boolean = true

/** What the forum calls choosing a circle (title of the choosing page). */
val oldSelectTopicText: String
    get() = com.pribevan.xsb_core_net.application.XSBCoreApplication.getInstance().getString(com.pribevan.mvp.R.string.forum_select_topic_text)
