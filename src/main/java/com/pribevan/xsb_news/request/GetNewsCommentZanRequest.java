/*
 * Carries only the id of the comment whose like is toggled, set once by the constructor.
 */
package com.pribevan.xsb_news.request;

/** A like (or its removal) of an article comment. */
public class GetNewsCommentZanRequest {
    public String comment_id;

    public GetNewsCommentZanRequest(String comment_id) {
        this.comment_id = comment_id;
    }
}
