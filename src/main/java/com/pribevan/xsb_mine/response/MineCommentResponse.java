/*
 * One class serves three endpoints, so only the list its endpoint fills is set and the other two
 * are left unset; a reader must pick the list by the request it sent, and has_more applies to
 * whichever list came back.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.MineCommentBean;
import com.pribevan.xsb_mine.bean.MineForumCommentBean;
import com.pribevan.xsb_news.bean.MineDjhCommentBean;

import java.util.List;

/**
 * One page of comments: news comments (account_comment/comment_list), forum replies (records,
 * bbs/api/mine/listReply), comments on self-media posts (djh_comment_list).
 */
public class MineCommentResponse extends BaseResponse {
    public List<MineCommentBean> comment_list;
    public List<MineForumCommentBean> records;
    public List<MineDjhCommentBean> djh_comment_list;
    public boolean has_more;
}
