/*
 * Each list fills one filter row and matches a field of NewsKeyWordSearchRequest: doc_types to
 * doc_type, app_nav to nav_parameter, search_times to day_code, and the forum lists to post_type,
 * category_id and sort_type.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.SearchConditionBean;

import java.util.List;

/** The search filters: for news (doc_types, app_nav, search_times) and for the forum (post_types, category_ids, sort_types). */
public class GetSearchConditionsResponse {
    public List<SearchConditionBean> doc_types;
    public List<SearchConditionBean> app_nav;
    public List<SearchConditionBean> search_times;
    public List<SearchConditionBean> post_types;
    public List<SearchConditionBean> category_ids;
    public List<SearchConditionBean> sort_types;
}
