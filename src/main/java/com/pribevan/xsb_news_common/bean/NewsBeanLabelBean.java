/*
 * A plain Gson model held in NewsBean.label_list; content_list nests full NewsBean items.
 */
package com.pribevan.xsb_news_common.bean;

import java.util.List;

/** One label of a special card: its head picture and link, and the news listed under it. */
public class NewsBeanLabelBean {
    public String pic_selected;
    public String link;
    public List<NewsBean> content_list;
}
