/*
 * Reuses TopicalsAutoscrollListAdapter unchanged for comment rows by passing it the comment list,
 * so any change to that adapter changes these rows too.
 */
package com.melnefen.jxttn.newsdetail;

import com.melnefen.jxttn.djh.bean.ColunmNewsListBean;

import java.util.List;

/**
 * The scrolling comments of a hot topic card: each row shows its author's face and name and the
 * comment, as the topic's article rows do (TopicalsAutoscrollListAdapter).
 */
public class HotsTopicalsCommentAutoscrollListAdapter extends TopicalsAutoscrollListAdapter {
    public HotsTopicalsCommentAutoscrollListAdapter(List<ColunmNewsListBean> comments) {
        super(comments);
    }
}
