/*
 * The three share fields describe the list as a whole, while article_banner_list holds this page's
 * items, of the type NewsHorizontalListAdapter shows.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news_common.bean.NewsHorizontalListBean;

import java.util.List;

/** A page of a horizontal list, with what sharing the list shows. */
public class NewsHorizontalListResponse {
    public String share_url;
    public String share_title;
    public String share_icon;
    public List<NewsHorizontalListBean> article_banner_list;
}
