package com.lorvivan.newspaper.bean

/** One section of a department's directory: its name and the titles of its articles. */
class NewsTitleListBean {
    var news_name: String? = null
    var news_list: List<NewsTitle>? = null

    /** An article of the section and the ids that open it. */
    class NewsTitle {
        var news_title: String? = null
        var b_id: String? = null
        var paper_id: String? = null
        var section_id: String? = null
    }
}
