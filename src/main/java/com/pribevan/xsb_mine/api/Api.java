/*
 * Declares the HTTP calls of the personal centre, one method per endpoint, each returning a
 * `BaseTask` typed with the parsed result. The annotations give the verb and path, and
 * `@MvpNetIsCache` marks two calls for the AFTER cache mode. Most paths are relative, while
 * `getUserCode`, `getHistoryNews` and the canteen calls use full URLs. Each `%s` in a path lines
 * up with a method parameter in declaration order, and calls without placeholders take request
 * objects instead. Most results come wrapped in `RT<...>`; `getUserCode` yields a raw okhttp
 * `Response` and `getHistoryNews` a bare list.
 */
package com.pribevan.xsb_mine.api;

import com.core.network.BaseTask;
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean;
import com.pribevan.mvp.bean.FormPage;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.JSONPARAMS;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_mine.bean.UniCodeBean;
import com.pribevan.xsb_mine.bean.UnreadNotifyResponse;
import com.pribevan.xsb_mine.bean.CanteenBeans;
import com.pribevan.xsb_mine.request.AppealSubmitParams;
import com.pribevan.xsb_mine.request.AvatarRequest;
import com.pribevan.xsb_mine.request.DeleteCommentRequest;
import com.pribevan.xsb_mine.request.DeleteMessageRequest;
import com.pribevan.xsb_mine.request.InvitationCodeRequest;
import com.pribevan.xsb_mine.request.MessageNotifyCommentRequest;
import com.pribevan.xsb_mine.request.MessageNotifyDetailCommentRequest;
import com.pribevan.xsb_mine.request.MessageNotifyDetailReadRequest;
import com.pribevan.xsb_mine.request.MessageNotifyListRequest;
import com.pribevan.xsb_mine.request.MineAddressEditInfoRequest;
import com.pribevan.xsb_mine.request.MineBrokeNewsRequest;
import com.pribevan.xsb_mine.request.MineFavouriteRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.request.MyInvitationListRequest;
import com.pribevan.xsb_mine.request.MyStudyRequest;
import com.pribevan.xsb_mine.request.NicknameRequest;
import com.pribevan.xsb_mine.request.ReportMcnNewsRequest;
import com.pribevan.xsb_mine.request.ReportNewsRequest;
import com.pribevan.xsb_mine.request.SubmitRequest;
import com.pribevan.xsb_mine.request.VerifyRequest;
import com.pribevan.xsb_mine.request.ZanCommentRequest;
import com.pribevan.xsb_mine.response.AssociateResponse;
import com.pribevan.xsb_mine.response.AvatarListResponse;
import com.pribevan.xsb_mine.response.FunctionSwitcherResponse;
import com.pribevan.xsb_mine.response.HotResponse;
import com.pribevan.xsb_mine.response.InvitationCodeResponse;
import com.pribevan.xsb_mine.response.InvitationSwitchResponse;
import com.pribevan.xsb_mine.response.MessageNotifyCommentResponse;
import com.pribevan.xsb_mine.response.MessageResponse;
import com.pribevan.xsb_mine.response.MineActivityResponse;
import com.pribevan.xsb_mine.response.MineAddressResponse;
import com.pribevan.xsb_mine.response.MineBrokeNewsListResponse;
import com.pribevan.xsb_mine.response.MineCommentResponse;
import com.pribevan.xsb_mine.response.MineFavouriteResponse;
import com.pribevan.xsb_mine.response.MineFragmentResponse;
import com.pribevan.xsb_mine.response.MineInvitationMeListResponse;
import com.pribevan.xsb_mine.response.MineMessageNotifyDetailResponse;
import com.pribevan.xsb_mine.response.MineMessageNotifyResponse;
import com.pribevan.xsb_mine.response.MineMyClassesListResponse;
import com.pribevan.xsb_mine.response.MineMyCoursesListResponse;
import com.pribevan.xsb_mine.response.MineReadHistoryListResponse;
import com.pribevan.xsb_mine.response.MineRecommendItemResponse;
import com.pribevan.xsb_mine.response.MineRecommendNewsResponse;
import com.pribevan.xsb_mine.response.MineVipGradeItemResponse;
import com.pribevan.xsb_mine.response.MineVipGradeResponse;
import com.pribevan.xsb_mine.response.TagsAndChannelsResponse;
import com.pribevan.xsb_mine.response.VerifyResponse;
import com.pribevan.xsb_mine.response.VerifyResultResponse;

import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Some paths are declared more than once with different result classes.
 * `user_mumber/account_detail` is parsed as the account, vip grade and address responses.
 * `myPage/list` and `app_feature_switch/list` each back two methods, so the same reply is read
 * into different shapes.
 */
public interface Api {
    /**
     * 获取“我爱看的频道“、“我爱看的子标签”和“看过的栏目和频道”
     */
    @GET("account/mcn/channels_tags")
    BaseTask<RT<TagsAndChannelsResponse>> getTagsAndChannels();

    /**
     * 当前登录人上报爆料新闻列表
     */
    @GET("account/mcn/revelation_list")
    BaseTask<RT<MineBrokeNewsListResponse>> getMcnRevelationList(MineBrokeNewsRequest params);

    /**
     * 校验人脸是否通过
     */
    @GET("face_verify/describe?certifyId=%s")
    BaseTask<RT<VerifyResultResponse>> getVerifyResult(String certId);

    /**
     * 用户中心功能开关控制
     */
    @GET("app_feature_switch/list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<FunctionSwitcherResponse>> getFunctionSwitcher();

    @POST("face_verify/init")
    BaseTask<RT<VerifyResponse>> initFaceVerify(@JSONPARAMS VerifyRequest request);

    /**
     * The result carries only the generic `BaseResponse`, so callers get success or failure and no
     * new portrait data.
     */
    @POST("account/update_portrait")
    BaseTask<RT<BaseResponse>> updatePortrait(AvatarRequest request);

    /**
     * Like `updatePortrait`, this yields only a `BaseResponse`, so any new nickname must be kept
     * by the caller.
     */
    @POST("account/update_nick_name")
    BaseTask<RT<BaseResponse>> updateNickname(NicknameRequest request);

    /**
     * 查询用户码
     */
    @GET("https://usercode-service.example/api/userCode?user_id=%s&tenant_id=%s&unit_code=%s")
    BaseTask<Response> getUserCode(String id, String tenantId, String unitCode);

    /**
     * Typed `RT<Void>`, so only the wrapper's outcome matters and no payload is read.
     */
    @POST("identify/user_code")
    BaseTask<RT<Void>> submitUniCode(@JSONPARAMS UniCodeBean unicode);

    /**
     * 修改个人简介
     */
    @POST("account/intro")
    BaseTask<RT<Object>> updateIntro(Map<String, String> map);

    /**
     * 获取头像库列表..
     */
    @GET("account/portrait_list")
    BaseTask<RT<AvatarListResponse>> getPortraitList();

    /**
     * 我收藏的文章列表
     */
    @GET("favorite/collect_list")
    BaseTask<RT<MineFavouriteResponse>> getFavouriteList(MinePageRequest params);

    /**
     * 清空收藏
     */
    @GET("favorite/collect/clear")
    BaseTask<RT<BaseResponse>> clearFavourites();

    /**
     * 我收藏的活动列表
     */
    @GET("favorite/collect_activity_list")
    BaseTask<RT<MineActivityResponse>> getCollectActivityList(MinePageRequest params);

    /**
     * 取消/收藏 文章
     */
    @POST("favorite/collect")
    BaseTask<RT<BaseResponse>> collectFavourite(MineFavouriteRequest params);

    /**
     * 上报新闻举报
     */
    @POST("account/add_revelation")
    BaseTask<RT<BaseResponse>> reportNews(ReportNewsRequest params);


    /**
     * 我上报MCN的内容
     */
    @POST("account/mcn/add_revelation")
    BaseTask<RT<BaseResponse>> reportMcnNews(ReportMcnNewsRequest params);


    /**
     * 删除用户上报的MCN列表是的行
     */
    @POST("account/mcn/delete")
    BaseTask<RT<BaseResponse>> deleteMcnNews(MineBrokeNewsRequest params);

    /**
     * 清空阅读记录
     */
    @GET("article/history/clear")
    BaseTask<RT<BaseResponse>> clearReadHistory();

    /**
     * 浏览记录列表
     */
    @GET("article/history")
    BaseTask<RT<MineReadHistoryListResponse>> getReadHistoryList(MineBrokeNewsRequest params);

    /**
     * Both ints fill the query in order, e.g. `getViewList(1, 20)` requests
     * `account/view_list?current=1&size=20`. The page comes back as an untyped `FormPage`.
     */
    @GET("account/view_list?current=%s&size=%s")
    BaseTask<RT<FormPage>> getViewList(int current,int size);

    /**
     * 获取用户推荐的新闻列表接口
     */
    @GET("myPage/list")
    BaseTask<RT<MineRecommendNewsResponse>> getRecommendNews();

    /**
     * Same path as `getRecommendNews`, but the reply is parsed as `MineRecommendItemResponse`
     * instead.
     */
    @GET("myPage/list")
    BaseTask<RT<MineRecommendItemResponse>> getRecommendItems();

    /**
     * 我的评论 = 评论消息_评论
     */
    @GET("account_comment/comment_list")
    BaseTask<RT<MineCommentResponse>> getCommentList(MinePageRequest params);


    /**
     * 论坛评论列表
     */
    @GET("bbs/api/mine/listReply?current=%s")
    BaseTask<RT<MineCommentResponse>> getMineReplies(String params);

    /**
     * 论坛收藏列表
     */
    @GET("bbs/api/mine/listCollect?current=%s")
    BaseTask<RT<MineFavouriteResponse>> getMineCollects(String params);

    /**
     * 动态列表
     */
    @GET("account_dynamic/dynamic_list")
    BaseTask<RT<MineCommentResponse>> getDynamicList(MinePageRequest params);

    /**
     * 确认删除动态、话题、评论
     */
    @POST("account_dynamic/delete")
    BaseTask<RT<BaseResponse>> deleteDynamic(DeleteMessageRequest params);

    /**
     * 话题列表
     */
    @GET("account_dynamic/thread_dynamic_list")
    BaseTask<RT<AssociateResponse>> getThreadDynamics(MinePageRequest params);

    /**
     * 动态通知
     */
    @GET("account_dynamic/dynamic_notice")
    BaseTask<RT<MessageResponse>> getDynamicNotices(MinePageRequest params);

    /**
     * 论坛删除评论
     */
    @POST("bbs/api/reply/delete")
    BaseTask<RT<String>> deleteBbsReply(DeleteCommentRequest params);

    /**
     * 论坛清空收藏
     */
    @GET("bbs/api/post/clear/collect")
    BaseTask<RT<BaseResponse>> clearBbsCollect();

    /**
     * A GET whose single argument becomes the `id` query value, e.g. id "42" gives
     * `bbs/api/post/collect?id=42`.
     */
    @GET("bbs/api/post/collect?id=%s")
    BaseTask<RT<BaseResponse>> collectBbsPost(String id);


    /**
     * Returns the unread notifications in an `UnreadNotifyResponse`.
     */
    @GET("notify/unread_list")
    BaseTask<RT<UnreadNotifyResponse>> getUnreadList();

    /**
     * Shares the `UnreadNotifyResponse` type with `getUnreadList`, so both fill the same bean from
     * different endpoints.
     */
    @GET("notify/unread_list_statistics")
    BaseTask<RT<UnreadNotifyResponse>> getUnreadStatistics();

    /**
     * Paging and filters come from the `MessageNotifyListRequest` object rather than from path
     * placeholders.
     */
    @GET("chuanbo/chuanbo_list")
    BaseTask<RT<MineMessageNotifyResponse>> getMessageNotifyList(MessageNotifyListRequest params);

    /**
     * The first argument fills `notify_id` and the second `channel_id`, so swapping them sends
     * each id under the other name.
     */
    @GET("notify/detail?notify_id=%s&channel_id=%s")
    BaseTask<RT<MineMessageNotifyDetailResponse>> getNotifyDetail(String notifyId, String channelId);

    /**
     * Needs only the notification id and parses into the same detail type as `getNotifyDetail`.
     */
    @GET("notify/preview?notify_id=%s")
    BaseTask<RT<MineMessageNotifyDetailResponse>> getNotifyPreview(String notifyId);

    /**
     * Also parsed as `MineMessageNotifyDetailResponse`, with the query taken from
     * `MessageNotifyDetailCommentRequest`.
     */
    @GET("notify/my_comment")
    BaseTask<RT<MineMessageNotifyDetailResponse>> getMyNotifyComments(MessageNotifyDetailCommentRequest params);

    /**
     * Returns only a status `BaseResponse`.
     */
    @POST("notify/read")
    BaseTask<RT<BaseResponse>> markNotifyRead(MessageNotifyDetailReadRequest params);

    /**
     * Posts a `ZanCommentRequest` and returns only a status.
     */
    @POST("comment/like")
    BaseTask<RT<BaseResponse>> likeComment(ZanCommentRequest params);

    /**
     * Takes the same `DeleteCommentRequest` as `deleteBbsReply` but posts to a different path and
     * returns a `BaseResponse` rather than a string.
     */
    @POST("comment/delete")
    BaseTask<RT<BaseResponse>> deleteComment(DeleteCommentRequest params);

    /**
     * Of the three notify calls taking `MessageNotifyCommentRequest`, only this one returns a
     * payload, `MessageNotifyCommentResponse`.
     */
    @POST("notify/comment")
    BaseTask<RT<MessageNotifyCommentResponse>> postNotifyComment(MessageNotifyCommentRequest params);

    /**
     * Reuses `MessageNotifyCommentRequest` and gets back only a status.
     */
    @POST("notify/del_comment")
    BaseTask<RT<BaseResponse>> deleteNotifyComment(MessageNotifyCommentRequest params);

    /**
     * Also built from `MessageNotifyCommentRequest`, returning only a status.
     */
    @POST("notify/like")
    BaseTask<RT<BaseResponse>> likeNotify(MessageNotifyCommentRequest params);

    /**
     * 获取我的模块里的部分开关
     */
    @GET("app_feature_switch/list")
    @Deprecated
    BaseTask<RT<MineFragmentResponse>> getFeatureSwitches();

    /**
     * 获取我的模块
     */
    @GET("user_mumber/account_detail")
    BaseTask<RT<MineFragmentResponse>> getAccountDetail();


    /**
     * 获取会员等级数据
     */
    @GET("user_mumber/account_detail")
    BaseTask<RT<MineVipGradeResponse>> getVipGrade();

    /**
     * 获取会员等级说明数据
     *
     * @param grade 等级
     * @param type  类型
     */
    @GET("user_mumber/account_detail?id=%s&page=%s")
    BaseTask<RT<MineVipGradeItemResponse>> getVipGradeItem(String grade, String type);

    /**
     * 获取会员收货地址数据
     */
    @GET("user_mumber/account_detail")
    BaseTask<RT<MineAddressResponse>> getAccountAddress();

    /**
     * 获取我的模块
     */
    @GET("app_version_customize_config/mine")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<MineFragmentResponse>> getMineConfig();

    /**
     * Paged with the shared `MinePageRequest` and parsed as `HotResponse`.
     */
    @GET("push_notifies")
    BaseTask<RT<HotResponse>> getPushNotifies(MinePageRequest params);

    /**
     * 获取我的女频课堂数据
     */
    @GET("zj-female/me/classrooms")
    BaseTask<RT<MineMyClassesListResponse>> getMyClassrooms();

    /**
     * 获取我的课程数据
     */
    @GET("zj-female/me/courses")
    BaseTask<RT<MineMyCoursesListResponse>> getMyCourses(MyStudyRequest params);

    /**
     * 更新地址
     */
    @POST("user_mumber/update_address")
    BaseTask<RT<BaseResponse>> updateAddress(MineAddressEditInfoRequest params);

    /**
     * Posts an `InvitationCodeRequest` and parses an `InvitationCodeResponse`.
     */
    @POST("account/update_ref_code")
    BaseTask<RT<InvitationCodeResponse>> updateRefCode(InvitationCodeRequest params);

    /**
     * Same request and response types as `updateRefCode`, on a separate path.
     */
    @POST("account/update_back_ref_code")
    BaseTask<RT<InvitationCodeResponse>> updateBackRefCode(InvitationCodeRequest params);

    /**
     * Paging comes from `MyInvitationListRequest`.
     */
    @GET("account/my_inviter_list")
    BaseTask<RT<MineInvitationMeListResponse>> getMyInviterList(MyInvitationListRequest params);

    /**
     * Takes no arguments and returns an `InvitationSwitchResponse`.
     */
    @GET("zbtxz/first_login")
    BaseTask<RT<InvitationSwitchResponse>> getFirstLoginSwitch();

    /**
     * Posts a `SubmitRequest` and returns only a status.
     */
    @POST("account/add_suggest")
    BaseTask<RT<BaseResponse>> submitSuggest(SubmitRequest params);
    /**
     * 提交积分申诉
     */
    @POST("user_mumber/savePointAppealLog")
    BaseTask<RT<Boolean>> submitPointAppeal(@JSONPARAMS AppealSubmitParams request);

    /**
     * A full URL whose page number fills the placeholder after the fixed prefix, so
     * `getHistoryNews(3)` ends in `history/20-3`. The reply is read as a plain list, with no `RT`
     * wrapper.
     */
    @GET("https://news-portal.example/api/fusion/users/history/20-%s")
    BaseTask<List<ColunmNewsListBean>> getHistoryNews(int currentPage);

    // my comments, 大江号 tab: the member's comments on self-media posts, by page
    @GET("account/djh_comment_list")
    BaseTask<RT<MineCommentResponse>> getDjhComments(MinePageRequest params);

    // canteen: the canteen card service: this device's token, the card of a phone number, the
    // access token a payment code shows, and the card's records
    @POST("https://canteen.example/canteen/token/device")
    BaseTask<RT<CanteenBeans.DeviceToken>> getCanteenDeviceToken();

    /**
     * A GET to the canteen host taking `UserInfoRequest`, parsed as `CanteenBeans.UserInfo`.
     */
    @GET("https://canteen.example/canteen/user/info")
    BaseTask<RT<CanteenBeans.UserInfo>> getCanteenUserInfo(CanteenBeans.UserInfoRequest params);

    /**
     * A POST with `AccessTokenRequest`, returning `CanteenBeans.AccessToken` in the `RT` wrapper.
     */
    @POST("https://canteen.example/canteen/token/access")
    BaseTask<RT<CanteenBeans.AccessToken>> getCanteenAccessToken(CanteenBeans.AccessTokenRequest params);

    /**
     * A GET with `RecordsRequest`, parsed as `CanteenBeans.Records`.
     */
    @GET("https://canteen.example/canteen/records")
    BaseTask<RT<CanteenBeans.Records>> getCanteenRecords(CanteenBeans.RecordsRequest params);
}
