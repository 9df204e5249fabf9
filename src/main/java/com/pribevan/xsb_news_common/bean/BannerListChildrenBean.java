/*
 * A Serializable banner entry. getNewsBean builds a new NewsBean on each call from the shared
 * fields and leaves this entry unchanged.
 */
package com.pribevan.xsb_news_common.bean;

import java.io.Serializable;

/**
 * 轮播/滚动标题中的一条：标题、图片和它指向的新闻
 */
public class BannerListChildrenBean implements Serializable {
    public String id;
    public String mlf_id;
    public String channel_id;
    public String title;
    public String pic;
    public String url;
    public int doc_type;

    /**
     * 点击时按新闻条目处理：转成 NewsBean（标题、图片、地址）
     */
    public NewsBean getNewsBean() {
        NewsBean bean = new NewsBean();
        bean.id = id;
        bean.mlf_id = mlf_id;
        bean.channel_id = channel_id;
        bean.list_title = title;
        // The one title fills both list_title and doc_title.
        bean.doc_title = title;
        bean.doc_type = doc_type;
        bean.url = url;
        // Without a pic, list_pics stays null and urlByIndex on the result gives null; with one,
        // it becomes a one-item list.
        if (pic != null) {
            bean.list_pics = new java.util.ArrayList<>();
            bean.list_pics.add(pic);
        }
        return bean;
    }
}
