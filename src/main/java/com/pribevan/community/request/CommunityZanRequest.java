/*
 * Body of a like, where type picks a video (1) or a comment (2).
 */
package com.pribevan.community.request;

/** A like of a community video (type 1) or of a comment (type 2). */
public class CommunityZanRequest {
    public String id;
    public int type;

    public CommunityZanRequest(String id, int type) {
        this.id = id;
        this.type = type;
    }
}
