/*
 * code is never null but desc may be, so only desc needs a check before display; isChoose starts
 * false.
 */
package com.pribevan.xsb_news.bean

/** One report reason: its code and the text shown; isChoose marks the user's pick on screen. */
class NewsOrCommentReportBean {
    var code: String = ""
    var desc: String? = null
    var isChoose: Boolean = false
}
