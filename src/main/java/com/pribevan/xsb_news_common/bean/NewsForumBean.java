package com.pribevan.xsb_news_common.bean;

import java.io.Serializable;

/**
 * 新闻列表里论坛帖子的信息（NewsBean.news_forum_bean），字段名与服务端 JSON 一致
 */
public class NewsForumBean implements Serializable {
    /** 精选帖：列表中显示精选角标 */
    public boolean is_chosen;
}
