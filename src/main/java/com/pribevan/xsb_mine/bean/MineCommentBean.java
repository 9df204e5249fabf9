/*
 * Adds the commented article's title and picture, plus remark, to the shared news comment fields
 * it inherits.
 */
package com.pribevan.xsb_mine.bean;

import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * One of my comments (account_comment/comment_list): the comment with the article it is on.
 */
public class MineCommentBean extends NewsCommentBean {
    public String remark;
    /** Title and list picture of the commented article. */
    public String title;
    public String list_pic;
}
