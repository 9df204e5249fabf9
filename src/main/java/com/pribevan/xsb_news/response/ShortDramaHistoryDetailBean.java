/*
 * current_size counts from 0 while all_count is a plain total, so progress shown as 3 of 10 comes
 * from current_size 2 plus one and all_count 10.
 */
package com.pribevan.xsb_news.response;

import java.util.List;

/**
 * A row of the short-drama watch history or followed list: the drama (channel_article_id), its title
 * and cover, the episode last watched (current_size, from 0) and how many it has (all_count).
 */
public class ShortDramaHistoryDetailBean {
    public String channel_article_id;
    public String doc_title;
    public List<String> list_pics;
    public int current_size;
    public int all_count;
}
