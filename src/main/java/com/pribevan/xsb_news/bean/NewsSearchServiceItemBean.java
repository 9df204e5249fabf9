package com.pribevan.xsb_news.bean;

/** A service, forum topic or web link found by a search, shown above the news results. */
public class NewsSearchServiceItemBean {
    public String id;
    public String name;
    public String url;
}
