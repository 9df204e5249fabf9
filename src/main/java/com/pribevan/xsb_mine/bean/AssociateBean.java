/*
 * A record of another account's act on the member's post, Serializable so it can be passed whole
 * to another screen.
 */
package com.pribevan.xsb_mine.bean;

import com.pribevan.xsb_news_common.bean.CommentLink;

import java.io.Serializable;
import java.util.List;

/** Someone's act on the member's forum post (its collection): who, when, the post and its link. */
public class AssociateBean implements Serializable {
    public String id;
    public String from_account_name;
    public String from_account_portrait;
    public long created_at;
    public String thread_content;
    public String url;
    public List<CommentLink> thread_links;

    /** The post's first picture or video, shown as its cover; null when it has none. */
    public CommentLink getThreadLinkHeaderImg() {
        // Null entries and links whose url_type is 0 are skipped; a null list or no match returns
        // null, so callers must check the result.
        if (thread_links != null) {
            for (CommentLink link : thread_links) {
                if (link != null && link.url_type != 0) {
                    return link;
                }
            }
        }
        return null;
    }
}
