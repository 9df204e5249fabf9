/*
 * Declares the app's network endpoints as methods whose annotations give the HTTP verb and a URL
 * template, each returning a BaseTask of the expected response type. The %s placeholders match the
 * plain arguments one for one and in order. Arguments marked @JSONPARAMS carry request data
 * instead of filling the URL. Some templates are full URLs on separate hosts and others are
 * relative paths. Responses come either wrapped in RT, as a bare bean, or as a raw OkHttp
 * Response.
 */
package com.pribevan.mvp;

import com.core.network.BaseTask;
import com.pribevan.mvp.bean.BackupBean;
import com.pribevan.mvp.bean.CascadeTenantResponse;
import com.pribevan.mvp.bean.DoTaskBean;
import com.pribevan.mvp.bean.FansResponse;
import com.pribevan.mvp.bean.FollowDetail;
import com.pribevan.mvp.bean.FontListRequestBean;
import com.pribevan.mvp.bean.FontListResponse;
import com.pribevan.mvp.bean.FormPage;
import com.pribevan.mvp.bean.HomeFloatViewBaseResponse;
import com.pribevan.mvp.bean.HotWordResponse;
import com.pribevan.mvp.bean.KafkaRequest;
import com.pribevan.mvp.bean.LocationRequestBean;
import com.pribevan.mvp.bean.PersonalDetailResponse;
import com.pribevan.mvp.bean.SwitchVersionResponse;
import com.pribevan.mvp.bean.TenantListResponse;
import com.pribevan.mvp.bean.TopicalBean;
import com.pribevan.mvp.bean.UserToken;
import com.pribevan.mvp.news_title.WeatherDataDjwBean;
import com.pribevan.mvp.request.UnReadMessageResponse;
import com.pribevan.xsb_core_net.annotation.DELETE;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.JSONPARAMS;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;

import java.util.List;
import java.util.Map;

import okhttp3.Response;

public interface Api {
    // 获取个人信息
    @GET("https://social.example/api/fusion/users")
    BaseTask<PersonalDetailResponse> getSelfDetails();

    /**
     * Same URL as getSelfDetails, but parsed into an RT wrapper instead of a bare
     * PersonalDetailResponse, so callers pick the shape they expect.
     */
    @GET("https://social.example/api/fusion/users")
    BaseTask<RT<PersonalDetailResponse>> getUserInfo();

    //获取用户详情
    @GET("https://social.example/api/fusion/users/%s")
    BaseTask<PersonalDetailResponse> getPersonalDetails(int cristalId);

    //关注话题
    @POST("https://social.example/api/fusion/sblog/topicals/%s/follow")
    BaseTask<Response> followTopical(String tid);

    //取关注话题
    @DELETE("https://social.example/api/fusion/sblog/topicals/%s/follow")
    BaseTask<Response> cancelFollowTopical(String tid);


    //获取用户token
    @POST("https://social.example/api/fusion/users/fusion")
    BaseTask<UserToken> getUserToken(@JSONPARAMS Map<String,String> params);

    //获取关注话题列表
    @GET("https://social.example/api/fusion/sblog/topicals/follows")
    BaseTask<List<TopicalBean>>  getFreelyFollowList();

    //新增备注
    @POST("https://social.example/api/fusion/users/remarks")
    BaseTask<PersonalDetailResponse> addRemark(@JSONPARAMS BaseTaskRequest addRemarkRequest);

    /**
     * The list items use the same PersonalDetailResponse type that addRemark returns for a single
     * remark.
     */
    @GET("https://social.example/api/fusion/users/remarks") //获取备注列表
    BaseTask<List<PersonalDetailResponse>> getRemarkList();

    //点击关注
    @POST("https://social.example/api/fusion/users/%s/follows")
    BaseTask<Response> follow(String cristalId);

    //取消关注

    @DELETE("https://social.example/api/fusion/users/%s/follows")
    BaseTask<Response> cancelFollow(String cristalId);

    /**
     * Takes no index, unlike getPersonalFollowsSpread below, so one request returns the whole
     * list.
     */
    @GET("https://social.example/api/fusion/users/follows")
    BaseTask<List<FollowDetail>>  getAllPersonalFollows(); //获取全部关注列表

    /**
     * The literal 20- stays fixed and only index fills the path. For example, index 3 ends the
     * path in follows/20-3.
     */
    @GET("https://social.example/api/fusion/users/follows/20-%s")
    BaseTask<List<FollowDetail>>  getPersonalFollowsSpread(int index); //获取展开关注列表

    /**
     * Same path form as getPersonalFollowsSpread, but for the current user's fans.
     */
    @GET("https://social.example/api/fusion/users/follows/fans/20-%s")
    BaseTask<List<FansResponse>>  getMyFansListSpread(int index); // 获取粉丝列表

    /**
     * The two placeholders take cristalId and then index. For example, arguments 7 and 2 give
     * users/7/follows/fans/20-2.
     */
    @GET("https://social.example/api/fusion/users/%s/follows/fans/20-%s")
    BaseTask<List<FansResponse>>  getUserFansListSpread(int cristalId,int index); // 获取粉丝列表

    //获取个人关注用户的全部关注列表
    @GET("https://social.example/api/fusion/users/%s/follows/20-%s")
    BaseTask<List<FollowDetail>>  getUserFollowsSpread(int cristalId,int index); //获取展开关注列表

    //回复评论
    @POST("https://social.example/api/fusion/comments/70/%s")
    BaseTask<PersonalDetailResponse> replyComment(String commentId,@JSONPARAMS BaseTaskRequest replyRequest);


    /**
     * A relative path, unlike the full URLs above. lat and lon are strings, so their text goes
     * into the query exactly as passed.
     */
    @GET("weaher/yjj/weather?lat=%s&lon=%s")
    BaseTask<RT<WeatherDataDjwBean>>  getDjwWeather(String lat,String lon); //获取天气信息

    /**
     * Relative path returning details wrapped in RT, unlike getSelfDetails.
     */
    @GET("account/djh_follow_and_fans_num")     //个人信息数据
    BaseTask<RT<PersonalDetailResponse>> getDjhSelfDetails();

    /**
     * Paged through query parameters, with current and pageSize filling the two placeholders in
     * that order.
     */
    @GET("account/collect_post?current=%s&size=%s")     //获取用户订阅号收藏的帖子
    BaseTask<RT<FormPage>> getDjhCollectPost(int current, int pageSize);

    @GET("account/collect_post/clear")
    BaseTask<RT<BaseResponse>> clearFormCollect(); //一键清除用户订阅号收藏的帖子

    @POST("user_mumber/doTask")
    BaseTask<RT<BaseResponse>> doTask(BaseTaskRequest paramters);   //任务中心

    @POST("task/sync_do_task")
    BaseTask<RT<BaseResponse>> taskSyncDoTask(@JSONPARAMS DoTaskBean doTask);   //任务跟踪

    /**
     * The type number goes into the path; the reply is a string wrapped in RT.
     */
    @GET("user_center/selectUserTaskTimeByType/%s")
    BaseTask<RT<String>> getTaskSyncTimeCount(int type);   //查询用户任务跟踪时长

    @GET("user_center/selectUserListenNewsInfo")
    BaseTask<RT<String>> getListenNewsTime();   //任务跟踪新闻听每日首单一二级时长

    /**
     * deviceType is fixed to 0 in the template, so only tenantId varies.
     */
    @GET("app_version/getLatest?tenantId=%s&deviceType=0")
    BaseTask<RT<SwitchVersionResponse>> getTenantVersion(String tenantId);     //获取租户对应的版本信息

    @GET("tenant/list?tenant_id=%s")
    BaseTask<RT<TenantListResponse>> getTenantList(String tenantId);   //获取租户联动的省列表

    /**
     * province fills division_name and tenantId fills tenant_id, following the argument order.
     */
    @GET("tenant/getCascadeTenant/?division_name=%s&tenant_id=%s")
    BaseTask<RT<CascadeTenantResponse>> getCascadeTenant(String province, String tenantId);    //由省和租户id得到对应的租户层级地址和租户或区的列表

    @GET("hot_word/list")
    BaseTask<RT<HotWordResponse>> getSearchHot();    //搜索热词接口

    /**
     * Returns the bare response type, with no RT wrapper.
     */
    @GET("buoy/list")
    BaseTask<HomeFloatViewBaseResponse> getHomeFloatViewData(); //首页浮标数据

    /**
     * A full URL on its own host, so it is reached whatever base address the relative paths use.
     */
    @GET("https://backup.example/api/tenant/domain")
    BaseTask<RT<BackupBean>> getBackupData(); //获取数据源地址

    @POST("map/location/report")
    BaseTask<BaseResponse> reportLocation(@JSONPARAMS LocationRequestBean requestBean); // 定位上报接口

    /**
     * One of two overloads posting to the same address; this one takes a typed KafkaRequest.
     */
    @POST("https://stats.example:9002/data_receive/")
    BaseTask<RT<BaseResponse>> reportKafka(@JSONPARAMS KafkaRequest requestBean); // 统计埋点接口

    /**
     * Map overload for callers that build the event fields by hand; it shares the URL and explicit
     * port with the typed overload.
     */
    @POST("https://stats.example:9002/data_receive/")
    BaseTask<RT<BaseResponse>> reportKafka(@JSONPARAMS Map<String, Object> requestBean); // 统计埋点接口

    @GET("chuanbo/unread")
    BaseTask<RT<UnReadMessageResponse>> getUnReadMessageCount(); //获取传播未读消息数

    /**
     * A POST whose JSON body carries the list request; the response is not wrapped in RT.
     */
    @POST("client_fonts/page")
    BaseTask<FontListResponse> requestFontList(@JSONPARAMS FontListRequestBean requestBean); // 获取字体列表接口

    /**
     * A full URL on yet another host, fetched with no arguments.
     */
    @GET("https://tenant-config.example/tmy-api/api/tenant/list")
    BaseTask<RT<BaseResponse>> getSwitchTenantConfig(); //获取切换租户管理配置

}
