/*
 * Reuses the shared NewsBean for each collected article; has_more false means the last page was
 * reached.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/** A page of the articles the member collected. */
public class MineFavouriteResponse extends BaseResponse {
    public List<NewsBean> article_list;
    public boolean has_more;
}
