/*
 * The answer to one page of NewsLocalNumberAttentionListRequest; it holds that page's accounts
 * only.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NumberDetailAttentionBean;

import java.util.List;

/** A page of the accounts a local account follows. */
public class NumberDetailAttentionBeanResponse {
    public List<NumberDetailAttentionBean> attention_account_list;
}
