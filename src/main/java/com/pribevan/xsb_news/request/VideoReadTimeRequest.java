/*
 * Unlike ReadTimeRequest, the article id here is an int and the watched time is counted in
 * seconds, not milliseconds.
 */
package com.pribevan.xsb_news.request;

/** How long a video article was watched: the article, the seconds and the channel it was opened in. */
public class VideoReadTimeRequest {
    public int article_id;
    public long duration;
    public String channel_id;

    public VideoReadTimeRequest(int article_id, long duration, String channel_id) {
        this.article_id = article_id;
        this.duration = duration;
        this.channel_id = channel_id;
    }
}
