/*
 * Keeps the fields for all five types side by side, so readers switch on type to know which of
 * them to use.
 */
package com.pribevan.xsb_news.bean;

import java.util.List;

/**
 * One item of a live article's information feed: who posted it and when (seconds), its text, and by
 * type 0 text, 1 pictures (extraUrl), 2 a video (video, snap its cover), 3 a voice clip (extraUrl,
 * voiceTime its length in ms once known), 4 a link (title, link); a reply to a reader's comment
 * carries that comment in reply. if_mark 1: pinned by the editors.
 */
public class NewsDetailLiveInformationBean {
    public String id;
    public int type;
    public String nickname;
    public String headimage;
    public String content;
    public long publish_timestamp;
    public int if_mark;
    public List<String> extraUrl;
    public String video;
    public String snap;
    public String title;
    public String link;
    /**
     * Stays 0 until the clip's length is known. It is in milliseconds, while publish_timestamp is
     * in seconds.
     */
    public long voiceTime;
    public Reply reply;

    /** The reader's comment an editor answered: its id, author and text. */
    public static class Reply {
        public String id;
        public String nickname;
        public String headimage;
        public String feedback;
    }
}
