/*
 * Passes the scrolling MarqueeTextView itself, so one listener can serve several.
 */
package com.pribevan.xsb_news_common.widget.marqee;

/**
 * 跑马灯滚动状态回调：state 0 开始滚动，2 一轮滚动结束
 */
public interface OnMarqueeTextViewScrollListener {
    void onScrolling(MarqueeTextView marqueeTextView, int state);
}
