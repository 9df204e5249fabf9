/*
 * Declares the news module's server calls. None of them does network work by itself: each returns
 * a BaseTask whose answer is the RT envelope of the named type. That task is what NetGo.go in this
 * module takes, and its success function gets the T inside the envelope. Arguments come in three
 * forms: a Map of string fields, a request object, or String values that fill the path's %s marks
 * one by one in order. So getNewsPaperDetail's bId, paperId and id land in b_id, paper_id and id,
 * in that order. initFaceVerify is the only call whose argument is marked @JSONPARAMS.
 */
package com.pribevan.commone.api;

import com.pribevan.community.request.CommunitySubmitVideoRequest;
import com.pribevan.community.request.CommunityZanRequest;
import com.pribevan.community.response.SubmitCommunityVideoResponse;
import com.lorvivan.newspaper.bean.NewsTitleListBean;
import com.core.network.BaseTask;
import com.lorvivan.tvlive.bean.LiveDetailBean;
import com.pribevan.community.request.CommunityVideoListRequest;
import com.pribevan.community.request.ReportVideoRequest;
import com.pribevan.subordinate.request.SaveChooseSubordinateRequest;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.web.bean.DuiBaRequest;
import com.pribevan.web.bean.DuiBaResponse;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.lorvivan.newspaper.bean.NewsPaperDetailBean;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.JSONPARAMS;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.bean.NewsOrCommentReportBean;
import com.pribevan.xsb_news.bean.VerifyRequest;
import com.pribevan.xsb_news.bean.VerifyResponse;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.NewsKeyWordSearchRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news.request.NewsLocalNumberAttentionListRequest;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsHorizontalListResponse;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news.response.NumberDetailAttentionBeanResponse;

import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.response.ShortDramaHistoryDetailBean;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;
import java.util.Map;

/**
 * The news module's requests (paths relative to the network layer's base address).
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
    BaseTask<RT<VerifyResponse>> initFaceVerify(@JSONPARAMS VerifyRequest request);

    // 人脸核验结果
    @GET("face_verify/describe?certifyId=%s")
    BaseTask<RT<VerifyResponse>> getFaceVerifyResult(String certifyId);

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

    // 文章详情: id, chlId
    @GET("article/detail")
    BaseTask<RT<NewsDetailResponse>> getNewsDetail(GetNewsDetailRequest request);

    // 收藏/取消收藏: id, action (1 收藏, 0 取消)
    @POST("favorite/collect")
    BaseTask<RT<BaseResponse>> newsCollection(Map<String, String> params);

    // 点赞: id, action 1
    @POST("article/like")
    BaseTask<RT<BaseResponse>> newsZan(Map<String, String> params);

    // 新闻首页的频道 (app_nav)
    @GET("channel/list")
    BaseTask<RT<NewsListResponse>> getNewsTabList();

    // 频道的文章列表: channel_id, start, list_count, size
    @GET("article/list")
    BaseTask<RT<NewsListResponse>> getNewsList(NewsListRequest request);

    // 积分商城: 带登录态的地址 (redirect)
    @GET("duiba/login_url")
    BaseTask<RT<DuiBaResponse>> getDuiBaUrl(DuiBaRequest request);

    // 地方号关注的账号: place_number_id, start（页码，从 0 起）, size
    @GET("place_number/attention_list")
    BaseTask<RT<NumberDetailAttentionBeanResponse>> getAttentionList(NewsLocalNumberAttentionListRequest request);

    // local account page: follow a local account, turn its pushes on or off: id, action 1 or 0
    @POST("place_number/attention")
    BaseTask<RT<BaseResponse>> localNumberAttention(Map<String, String> params);

    /**
     * Push switch of a followed local account; like the follow call, it sends a Map of string
     * fields and answers a bare BaseResponse.
     */
    @POST("place_number/push")
    BaseTask<RT<BaseResponse>> localNumberPush(Map<String, String> params);

    // 横向列表（文章的相关条目）: type, article_id, start（上一页最后一条的 sort_number）, size
    @GET("article/horizontal_list")
    BaseTask<RT<NewsHorizontalListResponse>> getHorizontalList(Map<String, String> params);

    // news home (subordinate area page): the area a user picked
    @POST("local/area_choose")
    BaseTask<RT<BaseResponse>> saveChooseSubordinate(SaveChooseSubordinateRequest request);

    // news list tab core: the areas a subordinate or local home offers (type 1 cities,
    // 2 subordinate units) and the user's own one
    @GET("local/area_list")
    BaseTask<RT<OtherCityListResponse>> getLocalAreaList(GetNewsLocalTabRequest request);

    // news tab pages: TV and radio live lists, a TV channel's play address; community
    // videos of a circle; the 24-hour feed (publish_date), the double-column video channel, AI picks
    @GET("live/tv_list")
    BaseTask<RT<List<LiveDetailBean>>> getTvLiveList();

    /**
     * Radio lists answer the same LiveDetailBean list as the TV lists, so one item type serves
     * both.
     */
    @GET("live/broadcast_list")
    BaseTask<RT<List<LiveDetailBean>>> getBroadcastLiveList();

    /**
     * activityId fills the %s in the query; the answer's data is the play address as a plain
     * String.
     */
    @GET("live/play_url?activity_id=%s")
    BaseTask<RT<String>> getTvLivePlayUrl(String activityId);

    /**
     * Community videos are paged through a request object and answered with a
     * CommunityVideoListResponse, the same type reportVideoRead below answers.
     */
    @GET("community_video/list")
    BaseTask<RT<CommunityVideoListResponse>> getVideoList(CommunityVideoListRequest request);

    /**
     * Same path and request type as getNewsList, so both send one request under two names, and
     * only the caller tells them apart.
     */
    @GET("article/list")
    BaseTask<RT<NewsListResponse>> getNewsListMore(NewsListRequest request);

    /**
     * Takes no arguments and answers the listen-news channel list as one response object.
     */
    @GET("listen_news/channel_list")
    BaseTask<RT<com.lorvivan.listen_news.bean.ListenNewsChannelsResponse>> getListenNewsChannels();

    /**
     * accountId fills account_id; the answer is the same NewsListResponse the channel lists use.
     */
    @GET("article/recommend?account_id=%s")
    BaseTask<RT<NewsListResponse>> getRecommendNews(String accountId);

    // 数字报: 一个版面的目录 (sections and their articles)
    @GET("newspaper/directory?department_id=%s")
    BaseTask<RT<List<NewsTitleListBean>>> getNewsPaperDirectory(String departmentId);

    // 发布圈子视频 (the uploaded video's id, its text, the place)
    @POST("community_video/submit")
    BaseTask<RT<SubmitCommunityVideoResponse>> submitCommunityVideo(CommunitySubmitVideoRequest request);

    // 圈子视频点赞 (type 1 video)
    @POST("community_video/like")
    BaseTask<RT<BaseResponse>> communityZan(CommunityZanRequest request);
    // comments of an article (or a community video), their likes and deletion
    @GET("comment/list")
    BaseTask<RT<com.pribevan.xsb_news.response.NewsCommentResponse>> getCommentList(com.pribevan.xsb_news.request.GetNewsCommentRequest request);

    /**
     * Likes on article comments use GetNewsCommentZanRequest, while likes on community video
     * comments below reuse CommunityZanRequest, the request of video likes.
     */
    @POST("comment/like")
    BaseTask<RT<BaseResponse>> newsCommentZan(com.pribevan.xsb_news.request.GetNewsCommentZanRequest request);

    /**
     * Same request type and answer as communityZan; only the path differs.
     */
    @POST("community_video/comment/like")
    BaseTask<RT<BaseResponse>> communityCommentZan(com.pribevan.community.request.CommunityZanRequest request);

    /**
     * Deletion takes a Map of string fields and answers only the envelope's BaseResponse.
     */
    @POST("comment/delete")
    BaseTask<RT<BaseResponse>> deleteComment(Map<String, String> params);

    /**
     * Creating a comment also goes as a Map, so its field names are set wholly by the caller.
     */
    @POST("comment/create")
    BaseTask<RT<BaseResponse>> createComment(Map<String, String> params);

    // the search page's filters, for news and for forum posts
    @GET("search/conditions")
    BaseTask<RT<com.pribevan.xsb_news.response.GetSearchConditionsResponse>> getNewsSearchConditions();

    /**
     * Forum filters answer the same GetSearchConditionsResponse as news filters, so the search
     * page reads one shape for both.
     */
    @GET("forum_post/search_conditions")
    BaseTask<RT<com.pribevan.xsb_news.response.GetSearchConditionsResponse>> getForumSearchConditions();

    // the local-account list: its classifications, and the accounts of one
    @GET("place_number/classifications")
    BaseTask<RT<com.pribevan.xsb_news.response.NewsMoreLocalNumberResponse>> getMoreLocalNumber();

    /**
     * classificationId fills the %s; the data is a bare list of NewsLocalNumberBean, with no
     * response wrapper around it.
     */
    @GET("place_number/list?classification_id=%s")
    BaseTask<RT<List<com.pribevan.xsb_news_common.bean.NewsLocalNumberBean>>> getLocalNumberList(String classificationId);

    // 短剧: the channel's dramas (start, size), a drama's episodes in order, one episode (its
    // followed state), the watch history (id, current_size), the history or followed list (type 1),
    // follow a drama (id of an episode or drama, action 1 or 0)
    @GET("short_drama/list")
    BaseTask<RT<List<NewsBean>>> getShortDramaList(Map<String, String> params);

    /**
     * Episodes come back as NewsDetailBean, the same type a single episode below answers, so the
     * list and the single episode share one bean.
     */
    @GET("short_drama/episodes?id=%s")
    BaseTask<RT<List<NewsDetailBean>>> getShortDramaEpisodes(String id);

    /**
     * id fills the %s of the path; the data is one NewsDetailBean.
     */
    @GET("short_drama/episode?id=%s")
    BaseTask<RT<NewsDetailBean>> getShortDramaEpisode(String id);

    /**
     * Saving history sends a Map and answers only a BaseResponse, with no history data back.
     */
    @POST("short_drama/history")
    BaseTask<RT<BaseResponse>> saveShortDramaHistory(Map<String, String> params);

    /**
     * The history list and the followed list share this call; the Map's fields choose which one
     * comes back, and its rows are ShortDramaHistoryDetailBean.
     */
    @GET("short_drama/history_list")
    BaseTask<RT<List<ShortDramaHistoryDetailBean>>> getShortDramaHistoryList(Map<String, String> params);

    /**
     * Following and unfollowing a drama are one POST; the Map carries the choice.
     */
    @POST("short_drama/collect")
    BaseTask<RT<BaseResponse>> shortDramaCollect(Map<String, String> params);
    // a live article's information items (id, asc), and a reader's comment on it (text, or a voice clip)
    @GET("live/information")
    BaseTask<RT<java.util.List<com.pribevan.xsb_news.bean.NewsDetailLiveInformationBean>>> getLiveInformation(com.pribevan.xsb_news.request.NewsDetailLiveInformationRequest request);

    /**
     * A reader's live comment goes as one request object, whether text or voice, and answers a
     * BaseResponse.
     */
    @POST("live/comment")
    BaseTask<RT<BaseResponse>> sendLiveComment(com.pribevan.xsb_news.request.NewsDetailLiveCommentRequest request);

    // the play address of an album's video (video_rel_id, article_id)
    @GET("article/video_play")
    BaseTask<RT<BaseResponse>> getNewsVideoPlay(com.pribevan.xsb_news.request.GetNewsVideoPlayRequest request);

    // the vertical video page's reports: an article's read time (ms), a video's watched seconds, and a
    // watched video for the user's tasks (the tasks it completed come back in notify_list)
    @POST("article/read_time")
    BaseTask<RT<BaseResponse>> uploadReadTime(com.pribevan.xsb_news.request.ReadTimeRequest request);

    /**
     * Watched video seconds use their own request type and path, apart from the article read time
     * above.
     */
    @POST("article/video_read_time")
    BaseTask<RT<BaseResponse>> reportVideoReadTime(com.pribevan.xsb_news.request.VideoReadTimeRequest request);

    /**
     * Its data is typed CommunityVideoListResponse, the same type the community video list
     * answers.
     */
    @POST("task/video_read")
    BaseTask<RT<com.pribevan.community.response.CommunityVideoListResponse>> reportVideoRead(com.pribevan.xsb_news.request.NewsDetailVideoReadRequest request);

    // an audio album's programmes (a page after start, asc or newest first), and the play of one
    // programme (counted on the album; answers the programme with its audio address)
    @GET("audio_album/programmes")
    BaseTask<RT<com.pribevan.xsb_news.response.NewsVoiceAlbumProgrammeListResponse>> getVoiceAlbumProgrammeList(com.pribevan.xsb_news.request.GetNewsVoiceAlbumProgrammeRequest request);

    /**
     * Takes the same GetNewsVideoPlayRequest as getNewsVideoPlay, but calls the audio album path
     * and answers a NewsVoiceAlbumProgrammeBean.
     */
    @GET("audio_album/play")
    BaseTask<RT<com.pribevan.xsb_news.bean.NewsVoiceAlbumProgrammeBean>> getVideoPlay(com.pribevan.xsb_news.request.GetNewsVideoPlayRequest request);
}
