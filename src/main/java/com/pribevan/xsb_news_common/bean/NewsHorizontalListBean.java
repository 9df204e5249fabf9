/*
 * A plain model; sort_number is a boxed Long, so a missing value stays null rather than 0.
 */
package com.pribevan.xsb_news_common.bean;

/**
 * One item of a horizontal list (an article's related pieces): its title, picture and link;
 * sort_number pages the list.
 */
public class NewsHorizontalListBean {
    public Long sort_number;
    public String id;
    public String title;
    public String pic_url;
    public String url;
}
