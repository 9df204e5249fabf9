/*
 * article comes from the answer, while t is filled on the client, so comparing t with the current
 * time gives the request's age.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsDetailBean;

/** The article answer: the article, and t, the moment the request was sent (ms), set by the app. */
public class NewsDetailResponse {
    public NewsDetailBean article;
    public long t;
    /** a live article's streams (its album): each one's tab title, cover and address. */
    public java.util.List<NewsDetailLiveResponseTemplateItem> live_album;
}
