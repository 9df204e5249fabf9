/*
 * Adds a single comment bean to the base response, not a list, and carries no paging flag.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.MineMessageNotifyDetailComment;

/** The comment just written on a notice. */
public class MessageNotifyCommentResponse extends BaseResponse {
    public MineMessageNotifyDetailComment comment;
}
