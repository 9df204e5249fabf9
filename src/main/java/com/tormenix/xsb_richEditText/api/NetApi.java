/*
 * Declares the forum's calls as BaseTask factories. The %s placeholders in a path line up with the
 * parameters in declaration order, and @JSONPARAMS marks a request object sent with the POST.
 * Paging comes in two styles: a page number plus size (getLikeList, getReplyList,
 * getHotCommentList, getForumVideoList), and a cursor plus size (getNewCommentList).
 * rewardAuthorPoints yields data of the very type notifyAuthor takes, so a reward result can be
 * passed straight on to tell the author.
 */
package com.tormenix.xsb_richEditText.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.JSONPARAMS;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;
import com.tormenix.xsb_richEditText.models.AddReplyData;
import com.tormenix.xsb_richEditText.models.ForumCategoryData;
import com.tormenix.xsb_richEditText.models.ForumDetailData;
import com.tormenix.xsb_richEditText.models.ForumDetailListData;
import com.tormenix.xsb_richEditText.request.ForumIdRequest;
import com.tormenix.xsb_richEditText.request.DelReplyRequest;
import com.tormenix.xsb_richEditText.response.GetUserPermissionCirclesResponse;
import java.util.ArrayList;
import com.tormenix.xsb_richEditText.models.ForumLikeListData;
import com.tormenix.xsb_richEditText.models.ForumTagData;
import com.tormenix.xsb_richEditText.models.ReplyListData;
import com.tormenix.xsb_richEditText.request.AddReplyRequest;
import com.tormenix.xsb_richEditText.request.ForumWhistleRequest;
import com.tormenix.xsb_richEditText.request.NotifyAuthorRequest;
import com.tormenix.xsb_richEditText.request.RewardAuthorRequestJava;
import com.tormenix.xsb_richEditText.models.ForumSubjectData;
import com.tormenix.xsb_richEditText.request.PublishForumRequest;
import com.tormenix.xsb_richEditText.request.SubjectDetailRequest;
import com.tormenix.xsb_richEditText.response.PublishNewImageTextTypeResponse;
import com.tormenix.xsb_richEditText.widget.ForumTopicBeanResponse;
import com.pribevan.xsb_core_net.basebean.BaseResponse;

import java.util.List;

/**
 * The forum (bbs) requests. Relative paths are resolved against the network layer's base address.
 */
public interface NetApi {
    // 举报评论
    @POST("bbs/api/reply/whistle")
    BaseTask<RT<Object>> reportComment(@JSONPARAMS ForumWhistleRequest request);

    // 举报帖子
    @POST("bbs/api/post/whistle")
    BaseTask<RT<Object>> reportPost(@JSONPARAMS ForumWhistleRequest request);

    // 帖子点赞用户列表
    @GET("bbs/api/post/listZan?current=%s&size=%s&id=%s")
    BaseTask<RT<ForumLikeListData>> getLikeList(int current, int size, String id);

    // 回复列表（某条评论下的回复）
    @GET("bbs/api/reply/listReply?current=%s&size=%s&replyId=%s")
    BaseTask<RT<ReplyListData>> getReplyList(int current, int size, String replyId);

    // 发表评论/回复
    @POST("bbs/api/reply/add")
    BaseTask<RT<AddReplyData>> addReply(@JSONPARAMS AddReplyRequest request);

    // 圈子（按分类）
    @GET("bbs/api/subject/categoryList")
    BaseTask<RT<List<ForumCategoryData>>> getSubjectCategoryList();

    // 圈子的标签
    @GET("bbs/api/subject/tagList?subjectId=%s")
    BaseTask<RT<List<ForumTagData>>> getSubjectTagList(String subjectId);

    // 打赏作者积分
    @POST("bbs/api/reward/author")
    BaseTask<RT<NotifyAuthorRequest>> rewardAuthorPoints(@JSONPARAMS RewardAuthorRequestJava request);

    // 打赏后通知作者
    @POST("bbs/api/reward/notify")
    BaseTask<RT<Object>> notifyAuthor(@JSONPARAMS NotifyAuthorRequest request);

    // 帖子详情
    @POST("bbs/api/post/detail")
    BaseTask<RT<ForumDetailData>> getForumDetail(@JSONPARAMS ForumIdRequest request);

    // 当前用户可把此类帖子转移到的圈子
    @GET("bbs/api/subject/permissionList?postType=%s")
    BaseTask<RT<ArrayList<GetUserPermissionCirclesResponse>>> getUserPermissionCircles(int postType);

    // 删除评论/回复
    @POST("bbs/api/reply/delete")
    BaseTask<RT<String>> deleteComment(@JSONPARAMS DelReplyRequest request);

    // 评论点赞/取消点赞
    @POST("bbs/api/reply/zan?id=%s")
    BaseTask<RT<Object>> likeComment(String id);

    // a post's comments, newest first (after the comment lastId) and by likes (page current)
    @GET("bbs/api/reply/list?lastId=%s&size=%s&postId=%s")
    BaseTask<RT<ReplyListData>> getNewCommentList(String lastId, int size, String postId);

    /**
     * Unlike the other paged calls, current is a String here, and BaseForumDetailFragment passes
     * its page counter through toString. The newest list pages by cursor instead: lastId is the id
     * of the last comment already shown, and an empty lastId starts from the top.
     */
    @GET("bbs/api/reply/hotList?current=%s&size=%s&postId=%s")
    BaseTask<RT<ReplyListData>> getHotCommentList(String current, int size, String postId);

    // 帖子点赞/取消点赞
    @POST("bbs/api/post/zan")
    BaseTask<RT<Object>> likeForum(@JSONPARAMS ForumIdRequest request);

    // 能否打赏此作者
    @GET("bbs/api/reward/check?userId=%s")
    BaseTask<RT<Object>> rewardAuthor(String userId);

    // 关注/取消关注
    @POST("bbs/api/user/follow?userId=%s")
    BaseTask<RT<Object>> followUser(String userId);

    // the circle's video posts (postType 3), newest first, by page
    @GET("bbs/api/post/videoList?current=%s&size=%s")
    BaseTask<RT<ForumDetailListData>> getForumVideoList(int current, int size);
    // publishing a post (link, image-text), the editors' settings, a circle, topics
    @POST("bbs/api/post/publish")
    BaseTask<RT<BaseResponse>> publishPost(@JSONPARAMS PublishForumRequest request);

    // 发布页设置（能否新建话题）
    @GET("bbs/api/post/publishConfig")
    BaseTask<RT<PublishNewImageTextTypeResponse>> getPublishNewImageTextType();

    // 圈子详情
    @POST("bbs/api/subject/detail")
    BaseTask<RT<ForumSubjectData>> getSubjectDetail(@JSONPARAMS SubjectDetailRequest request);

    // 发布页推荐话题
    @GET("bbs/api/topic/publishList")
    BaseTask<RT<ForumTopicBeanResponse>> getPublishForumTopicData();

    // 话题详情
    @GET("bbs/api/topic/detail?id=%s")
    BaseTask<RT<ForumTopicBeanResponse>> getForumTopicDetailData(String topicId);
}
