package com.lorvivan.newspaper.ui

import android.text.TextUtils
import com.lorvivan.newspaper.bean.NewsPaperDetailBean

/** The page an article of the newspaper is shown in: its title over its HTML content. */
object NewsPaperConstants {
    fun transformContentTemplateHtml(bean: NewsPaperDetailBean): String =
        "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/></head><body>" +
            "<h2>" + TextUtils.htmlEncode(bean.news_title ?: "") + "</h2>" +
            "<div class=\"content\">" + (bean.content ?: "") + "</div></body></html>"
}
