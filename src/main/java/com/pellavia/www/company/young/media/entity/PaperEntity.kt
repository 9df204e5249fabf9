/*
 * Holds the newspaper's edition, page, article and article-detail records; every field is nullable
 * and defaults to null.
 */
package com.pellavia.www.company.young.media.entity

/** An edition of a newspaper: its id and the day it came out. */
data class PaperEntity(val id: Int? = null, val date: String? = null) {
    /**
     * Body property: outside equals, hashCode and copy, and false on every new instance.
     */
    var isSelect: Boolean = false
}

/** A page of an edition: its title and its articles. */
data class PaperPageEntity(val title: String? = null, val articles: List<PaperArticleEntity>? = null)

/** An article's entry in a page. */
data class PaperArticleEntity(val contentid: Int? = null, val title: String? = null)

/** A newspaper article: its page, title and text (HTML). */
data class PaperDetailsEntity(val pageTitle: String? = null, val title: String? = null, val content: String? = null)
