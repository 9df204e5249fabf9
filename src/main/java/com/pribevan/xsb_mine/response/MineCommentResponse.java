package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.MineCommentBean;

import java.util.List;

/**
 * One page of comments (account_comment/comment_list and the like).
 */
public class MineCommentResponse extends BaseResponse {
    public List<MineCommentBean> comment_list;
    public boolean has_more;
}
