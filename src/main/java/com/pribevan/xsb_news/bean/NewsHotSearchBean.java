/*
 * Wraps one search word in content; the empty constructor leaves it null and the other sets it
 * directly.
 */
package com.pribevan.xsb_news.bean;

/**
 * A search word: a hot word from the server (hot_word_list) or an entry of the user's search
 * history, kept by the search presenter.
 */
public class NewsHotSearchBean {
    public String content;

    public NewsHotSearchBean() {
    }

    public NewsHotSearchBean(String content) {
        this.content = content;
    }
}
