/*
 * Adds a list of beans and a has_more flag to the base response; a false has_more means the last
 * page was reached.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.AssociateBean;

import java.util.List;

/** A page of what others did with the member's forum posts. */
public class AssociateResponse extends BaseResponse {
    public List<AssociateBean> list;
    public boolean has_more;
}
