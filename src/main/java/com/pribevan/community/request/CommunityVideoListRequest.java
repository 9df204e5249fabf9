/*
 * Query for a page of a circle's videos; start is empty for the first page.
 */
package com.pribevan.community.request;

/** A circle's community videos (community_video/list): forum_id, and start (the last item's sort_rank) for the next page. */
public class CommunityVideoListRequest {
    public String forum_id;
    /**
     * For later pages this holds the last item's sort_rank.
     */
    public String start;

    public CommunityVideoListRequest(String forum_id) {
        this.forum_id = forum_id;
    }
}
