package com.lorvivan.newspaper.bean

/** One article of a newspaper edition, as the newspaper detail request answers it. */
class NewsPaperDetailBean {
    var id: String? = null
    var news_title: String? = null
    var content: String? = null
    var newspaper_title: String = ""
    var newspaper_time: String = ""
    var newspaper_week: String = ""
    var paper_time: String? = null
    var shareInfo: ShareInfo? = null

    class ShareInfo {
        var url: String? = null
    }
}
