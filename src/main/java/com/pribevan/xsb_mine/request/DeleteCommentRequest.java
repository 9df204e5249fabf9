/*
 * Plain holder with one public field, which the caller sets before sending.
 */
package com.pribevan.xsb_mine.request;

/**
 * Parameters of a comment deletion: the comment's id.
 */
public class DeleteCommentRequest {
    public String comment_id;
}
