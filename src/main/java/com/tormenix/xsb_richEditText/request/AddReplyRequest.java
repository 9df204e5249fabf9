/*
 * Public fields sent as the body of a new reply, with the text in content and the post in postId.
 */
package com.tormenix.xsb_richEditText.request;

import java.io.Serializable;

/** A new reply: to the post, or to a reply (replyId) answering one user (relationReplyId). */
public class AddReplyRequest implements Serializable {
    public String content;
    public String postId;
    public String replyId;
    public String relationReplyId;
    /** Uploaded image URLs, comma-separated. */
    public String replyImgs;
}
