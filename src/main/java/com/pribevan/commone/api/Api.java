package com.pribevan.commone.api;

import com.core.network.BaseTask;
import com.pribevan.community.request.ReportVideoRequest;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.lorvivan.newspaper.bean.NewsPaperDetailBean;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.JSONPARAMS;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_news.bean.NewsOrCommentReportBean;
import com.pribevan.xsb_news.bean.VerifyRequest;
import com.pribevan.xsb_news.bean.VerifyResponse;
import com.pribevan.xsb_news.request.NewsKeyWordSearchRequest;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;
import com.pribevan.xsb_news.response.NewsListResponse;

import java.util.List;
import java.util.Map;

/**
 * The news module's requests (paths relative to the network layer's base address). Some methods
 * carry the short names of the release build, as their callers use them.
 */
public interface Api {
    // 举报理由列表
    @GET("complain/type_list")
    BaseTask<RT<List<NewsOrCommentReportBean>>> newsOrCommentReportList();

    // 举报新闻或评论: related_type, related_id, complain_type, remark
    @POST("complain/create")
    BaseTask<RT<String>> submitNewsOrCommentReport(Map<String, String> params);

    // 人脸核验: 取 certify_id
    @POST("face_verify/init")
    BaseTask<RT<VerifyResponse>> f0(@JSONPARAMS VerifyRequest request);

    // 人脸核验结果
    @GET("face_verify/describe?certifyId=%s")
    BaseTask<RT<VerifyResponse>> d(String certifyId);

    // 数字报: 一篇报纸文章
    @GET("newspaper/detail?b_id=%s&paper_id=%s&id=%s")
    BaseTask<RT<NewsPaperDetailBean>> getNewsPaperDetail(String bId, String paperId, String id);

    // 圈子视频举报
    @POST("community_video/report")
    BaseTask<RT<BaseResponse>> reportCommunityVideo(ReportVideoRequest request);

    // 热搜词
    @GET("hot_word/list")
    BaseTask<RT<NewsHotSearchResponse>> getHotWordList();

    // 输入联想: keyword
    @GET("search/suggestion")
    BaseTask<RT<NewsHotSearchResponse>> getSearchSuggestion(Map<String, String> params);

    // 新闻搜索结果
    @GET("search/list")
    BaseTask<RT<NewsListResponse>> searchNews(NewsKeyWordSearchRequest request);

    // 论坛帖子搜索结果
    @GET("forum_post/search")
    BaseTask<RT<NewsListResponse>> searchForum(NewsKeyWordSearchRequest request);

    // 新闻首页的频道 (app_nav)
    @GET("channel/list")
    BaseTask<RT<NewsListResponse>> getNewsTabList();

    // 频道的文章列表: channel_id, start, list_count, size
    @GET("article/list")
    BaseTask<RT<NewsListResponse>> getNewsList(NewsListRequest request);
}
