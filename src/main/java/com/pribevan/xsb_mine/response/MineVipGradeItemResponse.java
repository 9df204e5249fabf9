/*
 * Adds one page of benefit beans and a has_more flag to the base response; has_more false ends
 * paging.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.MineVipGradeItemBean;

import java.util.List;

/**
 * One page of a grade's benefits.
 */
public class MineVipGradeItemResponse extends BaseResponse {
    public List<MineVipGradeItemBean> mineVipGradeItemBeans;
    public boolean has_more;
}
