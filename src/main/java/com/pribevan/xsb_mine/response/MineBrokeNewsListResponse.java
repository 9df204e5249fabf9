/*
 * Adds one page of tip beans and a has_more flag; total counts all tips, not only this page's
 * rows, so it can exceed the size of list.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.MineBrokeNewsBean;

import java.util.List;

/** A page of the member's tips, and how many there are. */
public class MineBrokeNewsListResponse extends BaseResponse {
    public List<MineBrokeNewsBean> list;
    public boolean has_more;
    public int total;
}
