/*
 * Plain data for one forum reply of the member, with the quoted reply and post nested as
 * Serializable classes so the whole tree can be passed between screens. quoteStatus appears both
 * on the reply itself and inside ReplyQuote.
 */
package com.pribevan.xsb_mine.bean;

import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A reply of the member's in the forum: on a post (replyId empty or "0") or on someone's reply; its
 * status (1 waiting for review, 3 refused), pictures, and the post and reply it answers (quoteStatus 1:
 * the reply is gone, 2: the post is gone).
 */
public class MineForumCommentBean implements Serializable {
    public String id;
    public String replyId;
    public String content;
    public long createTime;
    public int status;
    public int quoteStatus;
    public List<String> replyImages;
    public ForumUser postUser;
    public ForumUser replyUser;
    public ReplyQuote replyQuoteVO;
    public PostQuote postListQuoteVO;

    public String getTime() {
        // Formats createTime through NewsCommonUtils.displayTimeByMS on every call; nothing is
        // cached.
        return NewsCommonUtils.displayTimeByMS(createTime);
    }

    public static class ForumUser implements Serializable {
        public String nickname;
    }

    /** The reply answered. */
    public static class ReplyQuote implements Serializable {
        public String content;
        public List<String> replyImages;
        public int quoteStatus;
        public int deleted;
    }

    /** The post: its title, pictures, kind (3 a video), whether replies may carry pictures, its page. */
    public static class PostQuote implements Serializable {
        public String title;
        public List<String> pics;
        public int post_type;
        public int allowReplyImg;
        public String url;

        public String getPic() {
            // The first picture serves as the cover: pics [a, b] gives a, and a null or empty list
            // gives null.
            return pics == null || pics.isEmpty() ? null : pics.get(0);
        }

        public String getUrl() {
            return url;
        }
    }
}
