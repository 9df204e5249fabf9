/*
 * Serializable post data nested in NewsBean. AttentionTask flips api_simple_user_vo.is_focus in
 * place after a follow request, so every view reading this same bean sees the new state.
 */
package com.pribevan.xsb_news_common.bean;

import java.io.Serializable;

/**
 * 新闻列表里论坛帖子的信息（NewsBean.news_forum_bean），字段名与服务端 JSON 一致
 */
public class NewsForumBean implements Serializable {
    /** 精选帖：列表中显示精选角标 */
    public boolean is_chosen;
    // local-circle strip: the poster (is_focus 1: followed by the reader) and the post's topic
    public ApiSimpleUserVo api_simple_user_vo;
    public String subject_name;
    public String subject_link_url;

    public static class ApiSimpleUserVo implements Serializable {
        public String user_id;
        public String nick_name;
        public String image_url;
        public int is_focus;
    }
}
