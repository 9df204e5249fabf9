/*
 * A Serializable comment row that also serves for two special rows of a comment list: a
 * recommended-news row, and the last hot comment before the more link. Two getters turn status and
 * medals into display values. The parent_* fields describe the comment being replied to, with the
 * same meanings as the main fields.
 */
package com.pribevan.xsb_news_common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻评论（comment/list 的 comment_list 元素）。type 2 为语音评论（content 为音频地址、duration 为秒数）；
 * parent_* 为被回复的评论，parent_status 3 表示已删除。
 */
public class NewsCommentBean implements Serializable {

    /** 勋章：图标与名称 */
    public static class Medal implements Serializable {
        public String icon;
        public String name;
    }

    public String id;
    public String channel_article_id;
    /** the cursor of the next page in latest order. */
    public String sort_number;
    public String account_id;
    public String nick_name;
    public String portrait_url;
    public String content;
    public long created_at;
    public int like_count;
    public boolean liked;
    /** 是否本人发表 */
    public boolean own;
    /** 1 文字 2 语音 */
    public int type;
    /** 语音时长（秒） */
    public int duration;
    /** 1 审核中 */
    public int status;
    /** 非 0 为置顶 */
    public int top_status;
    /** 发表地区 */
    public String region;
    public String url;
    public List<CommentLink> links;
    public List<Medal> medals;
    /** 认证勋章，按顺序显示在头像上 */
    public List<Medal> cert_medals;
    /** 点击勋章打开的地址 */
    public String medals_url;

    public String parent_id;
    public String parent_nick_name;
    public String parent_content;
    public int parent_type;
    public int parent_duration;
    public int parent_status;
    public List<CommentLink> parent_links;

    /** 热门评论中的最后一条（其后显示“查看更多”） */
    public boolean isLastOne;
    /** 评论列表中插入的推荐新闻 */
    public List<NewsBean> newsBeanList;
    /** 推荐新闻行：显示 newsBeanList，而不是一条评论 */
    public boolean isRecommend;

    /**
     * 审核中的评论在内容前显示的标签，其余为 null
     */
    public String getStatusString() {
        // Only status 1 gets a label. Every other status returns null, so callers must test for
        // null before showing it.
        return status == 1 ? "审核中" : null;
    }

    public List<String> getMedalsUrls() {
        // Always returns a new list, empty when medals is null. Null medals and medals without an
        // icon are skipped, so the list can be shorter than medals; cert_medals are not included.
        List<String> urls = new ArrayList<>();
        if (medals != null) {
            for (Medal medal : medals) {
                if (medal != null && medal.icon != null) {
                    urls.add(medal.icon);
                }
            }
        }
        return urls;
    }

    public String getId() {
        return id;
    }
}
