/*
 * The only constructor needs both ids, so a request always names the video together with its
 * article.
 */
package com.pribevan.xsb_news.request;

/** The play address of an album's video: the video (material) id and the article it belongs to. */
public class GetNewsVideoPlayRequest {
    public String video_rel_id;
    public String article_id;

    public GetNewsVideoPlayRequest(String video_rel_id, String article_id) {
        this.video_rel_id = video_rel_id;
        this.article_id = article_id;
    }
}
