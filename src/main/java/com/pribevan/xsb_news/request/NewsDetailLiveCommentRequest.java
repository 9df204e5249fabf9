/*
 * The constructor sets only the article id. duration is a boxed Integer, so it stays null for text
 * comments, while type and anonymous start at 0 until set.
 */
package com.pribevan.xsb_news.request;

/**
 * A comment on a live article (id): its text, or for a voice comment (type 2) the uploaded clip's
 * address and duration in seconds; type 1 text. anonymous 1: posted without the reader's name.
 */
public class NewsDetailLiveCommentRequest {
    public String id;
    public String content;
    public int type;
    public Integer duration;
    public int anonymous;

    public NewsDetailLiveCommentRequest(String id) {
        this.id = id;
    }
}
