/*
 * Reuses the shared NewsBean for each article read; has_more false means the last page was reached
 * and no further request is needed.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * One page of the read history (article/history): the news read, newest first.
 */
public class MineReadHistoryListResponse extends BaseResponse {
    public List<NewsBean> article_list;
    public boolean has_more;
}
