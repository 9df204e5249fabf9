/*
 * start counts pages, not items: with size 20, start 1 asks for accounts 21 to 40.
 */
package com.pribevan.xsb_news.request;

/** A page (start = page index from 0) of the accounts a local account follows. */
public class NewsLocalNumberAttentionListRequest {
    public String place_number_id;
    public int start;
    public int size = 20;
}
