/*
 * Holds the query for one page of a channel's article list. The no-argument constructor leaves
 * every id null, and the other one names the channel.
 */
package com.pribevan.xsb_news.request;

/**
 * A channel's article list request, sent as query parameters (null fields left out). The first
 * page has start null and list_count 0; a further page starts after the last item's sort_number
 * and tells how many items are already shown.
 */
public class NewsListRequest {
    public String channel_id;
    public String channel_code;
    /** sort_number of the last item shown; null for the first page. */
    public String start;
    /** How many items the list already shows. */
    public int list_count;
    /**
     * Twenty items per page by default; list_count grows by the items each page adds, so after two
     * full pages it is 40.
     */
    public int size = 20;
    public String historyId;
    /** The day of the 24-hour feed (yyyy-MM-dd). */
    public String publish_date;
    public boolean isAiRecommend;
    public int aiType;
    /** Local accounts' articles rather than the channel's own. */
    public boolean isDiFangHao;

    public NewsListRequest() {
    }

    public NewsListRequest(String channel_id) {
        this.channel_id = channel_id;
    }
}
