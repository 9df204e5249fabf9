/*
 * The rows sit one level down, in chuanbo_list.records, not directly on the response; hasMore
 * returns has_more unchanged for callers that use a getter.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.MineMessageNotifyBean;

import java.util.List;

/**
 * One page of the notice list (chuanbo/chuanbo_list).
 */
public class MineMessageNotifyResponse extends BaseResponse {
    public Page chuanbo_list;
    public boolean has_more;

    public boolean hasMore() {
        return has_more;
    }

    public static class Page {
        public List<MineMessageNotifyBean> records;
    }
}
