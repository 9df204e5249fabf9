/*
 * Has only public fields, null or 0 until parsed. No type field is kept, so the kind of result
 * shows only in which fields are set.
 */
package com.pribevan.xsb_news.bean;

/** A service, forum topic or web link found by a search, shown above the news results. */
public class NewsSearchServiceItemBean {
    public String id;
    public String name;
    public String url;
    // a service found by a search (the service page's fields), its name with the matched words marked
    public String pic_url;
    public String service_url;
    public int sort_number;
    public long created_at;
    public String highlight_name;
}
