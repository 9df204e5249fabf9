/*
 * The configured rows sit one level down, in mypage_config_list.records, while recommend_list
 * holds the banner rows directly; the two lists use different bean types.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.MineRecommendItemBean;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * The mine page's configured rows (myPage/list): the rows MineConfigAdapter draws, by list_type, and
 * the banner rows.
 */
public class MineRecommendItemResponse extends BaseResponse {
    public ConfigList mypage_config_list;
    public List<MineRecommendItemBean> recommend_list;

    /** One page of rows. */
    public static class ConfigList {
        /**
         * size comes from the answer as it is and is not computed from records.
         */
        public int size;
        public List<NewsBean> records;
    }
}
