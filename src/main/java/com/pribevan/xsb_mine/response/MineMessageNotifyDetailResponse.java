/*
 * Carries one notice whole: title and content as strings, created_at as a long and the comments as
 * a list of beans, with no paging flag.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.MineMessageNotifyDetailComment;

import java.util.List;

/** A notice with its text (rich text) and its comments. */
public class MineMessageNotifyDetailResponse extends BaseResponse {
    public String title;
    public String content;
    public long created_at;
    public List<MineMessageNotifyDetailComment> comment_list;
}
