/*
 * Three plain strings filled from the answer; NewsDetailResponse.live_album holds a list of these.
 */
package com.pribevan.xsb_news.response;

/**
 * One album item of a live detail page: its tab title, cover image and link.
 */
public class NewsDetailLiveResponseTemplateItem {
    public String tab;
    public String image;
    public String url;
}
