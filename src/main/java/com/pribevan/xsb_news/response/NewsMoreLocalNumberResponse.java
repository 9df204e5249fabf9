/*
 * A single list; each entry becomes one tab, in the order the answer gives them.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;

import java.util.List;

/** The classifications of local accounts, the tabs of the local-account list. */
public class NewsMoreLocalNumberResponse {
    public List<NewsMoreLocalNumberBean> local_number_classfications;
}
