/*
 * A Serializable pair of address and url_type, held in NewsCommentBean's links and parent_links.
 */
package com.pribevan.xsb_news_common.bean;

import java.io.Serializable;

/**
 * 评论中附带的链接：url_type 1 为图片
 */
public class CommentLink implements Serializable {
    public String url;
    public int url_type;
}
