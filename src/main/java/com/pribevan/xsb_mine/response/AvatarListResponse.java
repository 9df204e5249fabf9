/*
 * Adds the whole portrait library to the base response as one list, with no paging flag.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.Avatar;

import java.util.List;

/**
 * The portrait library (account/portrait_list).
 */
public class AvatarListResponse extends BaseResponse {
    public List<Avatar> portrait_list;
}
