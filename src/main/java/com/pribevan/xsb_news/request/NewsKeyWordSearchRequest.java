/*
 * Built by the search page and passed to NewsSearchPresenter.getKeyWordSearchResult, which picks
 * the news or forum search from its own argument.
 */
package com.pribevan.xsb_news.request;

/**
 * The search request: the keyword, the page (current, or from + time_stamp when paging by offset)
 * and the chosen filters (news: doc_type, nav_parameter (channel), day_code; forum: post_type,
 * category_id, sort_type). Sent as query parameters, null fields left out.
 */
public class NewsKeyWordSearchRequest {
    public String keyword;
    /**
     * Pages count from 1, so a fresh request asks for the first page.
     */
    public int current = 1;
    public String from;
    public String time_stamp;
    public String doc_type;
    public String nav_parameter;
    public String day_code;
    public String post_type;
    public String category_id;
    public String sort_type;
    /** 1: search the news; otherwise the forum. */
    public int search_type;
    /** the order of the news results: 1 by relevance, 2 by time. */
    public int order_type;
}
