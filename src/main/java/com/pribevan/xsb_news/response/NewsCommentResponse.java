/*
 * comment_count is the article's total, held in a long, independent of how many comments this
 * page's list holds.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.List;

/** One page of comments and the article's comment count. */
public class NewsCommentResponse {
    public long comment_count;
    public List<NewsCommentBean> comment_list;
}
