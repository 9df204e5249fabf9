/*
 * Two constructors build the article query; the one-argument form leaves chlId null when the
 * opening channel is unknown.
 */
package com.pribevan.xsb_news.request;

/** The article request: the article id and the channel it was opened from (query parameters). */
public class GetNewsDetailRequest {
    public String id;
    public String chlId;

    public GetNewsDetailRequest(String id) {
        this.id = id;
    }

    /** the article and the channel it was opened in. */
    public GetNewsDetailRequest(String id, String chlId) {
        this.id = id;
        this.chlId = chlId;
    }
}
