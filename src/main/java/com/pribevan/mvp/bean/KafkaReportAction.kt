/*
 * The constant names differ from what is sent; for example, CONTENT_CLICK sends its value,
 * contentClick.
 */
package com.pribevan.mvp.bean

/** The actions a statistics event reports, by the name the statistics endpoint receives. */
enum class KafkaReportAction(val value: String) {
    COMEIN("comeIn"),
    LEAVE("leave"),
    PRAISE("praise"),
    COMMENT("comment"),
    FORWARD("forward"),
    PLAYVIDEO("playVideo"),
    CONTENT_CLICK("contentClick"),
    PAGEVIEW("pageView"),
    EXPOSURE("exposure"),
    SEARCH("search"),
    LOGOUT("logout")
}
