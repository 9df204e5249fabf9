/*
 * One class serves both the hot-word answer and the suggestion answer, so a reader should check
 * the list it expects for null.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsHotSearchBean;

import java.util.List;

/** Hot search words, or the suggestions for what the user is typing. */
public class NewsHotSearchResponse {
    public List<NewsHotSearchBean> hot_word_list;
    public List<String> suggestions;
    /** 2 when the search page rolls the hot words (hot_article_list) in its box. */
    public int show_type;
    public List<com.pribevan.mvp.bean.HotWordBean> hot_article_list;
}
