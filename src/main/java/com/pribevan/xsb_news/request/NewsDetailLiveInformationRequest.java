/*
 * The constructor names the article only; asc starts false, so items come newest first unless the
 * caller sets it.
 */
package com.pribevan.xsb_news.request;

/** A live article's information items: the article (id), oldest first when asc, else newest first. */
public class NewsDetailLiveInformationRequest {
    public String id;
    public boolean asc;

    public NewsDetailLiveInformationRequest(String id) {
        this.id = id;
    }
}
