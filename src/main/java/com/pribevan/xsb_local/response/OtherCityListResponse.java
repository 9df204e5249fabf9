/*
 * Plain response bean of public fields for the area list the city picker shows.
 */
package com.pribevan.xsb_local.response;

import com.pribevan.xsb_news_common.bean.NewsTab;

import java.util.List;

/** The areas to pick from (each a tab), and own_area, the one the user's place belongs to. */
public class OtherCityListResponse {
    public NewsTab own_area;
    public List<NewsTab> areas;
}
