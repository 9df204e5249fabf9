/*
 * Holds the part of a post that a reply carries, in public fields. isReporter and url are set
 * separately, outside the full constructor.
 */
package com.tormenix.xsb_richEditText.models;

import java.io.Serializable;

/** The post a reply belongs to, as far as a reply shows it. */
public class PostListQuoteVO implements Serializable {
    public String channelArticleUrl;
    public String id;
    public String linkPic;
    public String linkUrl;
    public int postType;
    public String title;
    /** 1: posted by a reporter. */
    public Integer isReporter;
    public String url;

    public PostListQuoteVO() {
    }

    /**
     * isReporter and url are not among the parameters, so they stay null here.
     */
    public PostListQuoteVO(String channelArticleUrl, String id, String linkPic, String linkUrl, int postType, String title) {
        this.channelArticleUrl = channelArticleUrl;
        this.id = id;
        this.linkPic = linkPic;
        this.linkUrl = linkUrl;
        this.postType = postType;
        this.title = title;
    }

    /** The title analytics events carry. */
    public String getAnalyticsTitle() {
        // Returns the plain title, or null when there is none.
        return title;
    }
}
