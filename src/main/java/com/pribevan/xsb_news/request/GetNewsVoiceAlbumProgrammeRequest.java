/*
 * The constructor sets only the album, so a new request asks for the first page (start null) with
 * asc false, the default order.
 */
package com.pribevan.xsb_news.request;

/** A page of an audio album's programmes: the album article, the order after which the page starts (null: the first page), and the sort (asc: oldest first). */
public class GetNewsVoiceAlbumProgrammeRequest {
    public String article_id;
    public String start;
    public boolean asc;

    public GetNewsVoiceAlbumProgrammeRequest(String article_id) {
        this.article_id = article_id;
    }
}
