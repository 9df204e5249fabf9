/*
 * Plain holder of four public string fields; a caller sets only those its request needs and leaves
 * the rest null.
 */
package com.pribevan.xsb_mine.request;

/**
 * A comment on a notice (notify/comment: content, and parent_id for a reply), or one to delete or
 * like (comment_id); one parameter per non-null field.
 */
public class MessageNotifyCommentRequest {
    public String notify_id;
    public String comment_id;
    public String parent_id;
    public String content;
}
