/*
 * Declares the shared news-list calls for the core network layer. Each method's annotation gives
 * the HTTP method and the path, and a %s in a path is filled from the method's argument. The two
 * posts marked @JSONPARAMS pass a request object. Each call returns a BaseTask wrapping its
 * answer; most answers come inside RT, while the two DJH calls use absolute addresses and return
 * bare lists.
 */
package com.pribevan.xsb_news_common;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.JSONPARAMS;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_news_common.request.AttentionLocalNumberRequest;
import com.pribevan.xsb_news_common.request.NewsLiveReminderSetRequest;

/**
 * 新闻列表公用接口
 */
public interface NewsCommonApi {

    /** 设置/取消直播开播提醒 */
    @POST("live/reminder/set")
    BaseTask<RT<BaseResponse>> setLiveReminder(@JSONPARAMS NewsLiveReminderSetRequest request);

    /** 关注/取消关注地方号 */
    @POST("place_number/attention")
    BaseTask<RT<BaseResponse>> attentionLocalNumber(@JSONPARAMS AttentionLocalNumberRequest request);

    /** 关注/取消关注论坛帖子的发布者（一次点击切换） */
    @POST("place_number/attention?id=%s")
    BaseTask<RT<BaseResponse>> attentionUser(String userId);

    /** 租户的评论表情分组 */
    @GET("emoji/list?tenant_id=%s")
    BaseTask<RT<Object>> getEmojiJson(String tenantId);

    // DJH account card: the accounts to recommend (size of them), the recommended articles of the DJH server
    @GET("https://social.example/api/fusion/topics/users/recommend/%s")
    BaseTask<java.util.List<com.pribevan.xsb_news_common.bean.NewsDJHaoUserBean>> getDJHaoUsers(int size);

    /**
     * Takes no argument because its address is fixed, unlike getDJHaoUsers, whose size fills the
     * %s.
     */
    @GET("https://social.example/api/fusion/topics/recommend/news")
    BaseTask<java.util.List<com.pribevan.xsb_news_common.bean.NewsDJHaoNewsBean>> getDJHaoNewsList();
}
