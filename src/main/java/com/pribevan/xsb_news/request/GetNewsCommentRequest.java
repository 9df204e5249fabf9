/*
 * Holds one comment-list query. The constructor sets only the two ids, which leaves sort_type at 0
 * (latest) and start null until the caller pages.
 */
package com.pribevan.xsb_news.request;

/**
 * The comment list request: an article's comments (channel_article_id) or a community video's
 * (id); sort_type 0 latest, 1 hot; start is the cursor (latest) or the page (hot).
 */
public class GetNewsCommentRequest {
    public String channel_article_id;
    public String id;
    public int sort_type;
    public String start;
    public String video_rel_id;

    public GetNewsCommentRequest(String channel_article_id, String id) {
        this.channel_article_id = channel_article_id;
        this.id = id;
    }
}
