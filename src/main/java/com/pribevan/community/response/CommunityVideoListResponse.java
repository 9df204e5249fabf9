/*
 * One page of a circle's videos, plus the publish setting and the tasks that watching completed.
 */
package com.pribevan.community.response;

import com.pribevan.xsb_news_common.bean.CommunityVideoBean;

import java.util.List;

/** One page of a circle's videos; publish_setting 0 means users may not publish there. */
public class CommunityVideoListResponse {
    public List<CommunityVideoBean> forum_thread_list;
    /**
     * 0 means users may not publish videos in this circle.
     */
    public int publish_setting;
    /** the tasks a watched video completed (the video-read report): experience and points earned. */
    public List<NotifyBean> notify_list;

    /**
     * One completed task: the experience and points it earned.
     */
    public static class NotifyBean {
        public int experience;
        public int integral;
    }
}
