/*
 * Draws the header row of a comment list, which shows the comment count and the entry points for
 * posting a comment. The count is passed to the constructor or to setCommentCount, and bindData
 * turns it into text, so any update must come before the next bind. setSaySomethingClickListener
 * sends taps on the say button and the empty-state view to one shared callback and returns the
 * holder for chaining.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.CallSuper;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 文件说明：评论列表 头部holder ，目前用于显示评论个数
 */
public class NewsCommentHeaderViewHolder extends NewsBeanViewHolder {

    /**
     * Read only by bindData; zero or negative values pick the "no comments" string instead of a
     * formatted count.
     */
    private long commentCount;
    private RoundTextView sayView;
    private RoundTextView emptyView;

    NewsCommentHeaderViewHolder(View itemView, int viewType, long commentCount) {
        super(itemView, viewType);

        this.commentCount = commentCount;

        // 绑定发言按钮 事件
        sayView = itemView.findViewById(R.id.rtv_say);
        // The say button is hidden when its label resource resolves to an empty string, so a build
        // can turn it off by blanking the text.
        int visibility = TextUtils.isEmpty(resources.getString(R.string.news_news_detail_commentList_say_something)) ?
                View.GONE : View.VISIBLE;
        NewsCommonUtils.setVisibility(sayView, visibility);
        ClickTracker.setComment_short_word(sayView);


        // The empty-state view gets the same treatment as the say button, and
        // setSaySomethingClickListener routes its taps to the same callback.
        emptyView =  itemView.findViewById(R.id.rtv_empty);
        ClickTracker.setComment_short_word(emptyView);
    }

    /**
     * Only stores the value; the label text changes on the next bindData.
     */
    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * 绑定发言点击事件
     */
    public NewsCommentHeaderViewHolder setSaySomethingClickListener(final OnSaySomethingClickListener listener) {
        // 绑定发言点击事件
        if (listener != null) {
            // With a null listener, nothing is attached and any earlier click listeners stay in
            // place.
            if (sayView != null) {
                sayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @QtDataInstrumented
                    public void onClick(View v) {
                        listener.onClick(v);
                    }
                });
            }
            if (emptyView != null) {
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @QtDataInstrumented
                    public void onClick(View v) {
                        listener.onClick(v);

                    }
                });
            }


        }
        // Returns this so the call can be chained after construction.
        return this;
    }

    @CallSuper
    @Override
    public void bindData(int position, NewsBean data) {
        // 绑定评论数量
        if (commentCount > 0) {
            // The count goes through parserLongNum before it is put into the header format string;
            // the position and data arguments are not used.
            setText(R.id.rtv_commentCount, String.format(itemView.getContext().getString(R.string.news_news_detail_comment_header),
                    NewsCommonUtils.parserLongNum(commentCount)));
        } else {
            setText(R.id.rtv_commentCount, itemView.getContext().getString(R.string.news_news_detail_comment_header_0));
        }
    }


    /**
     * Shared with NewsCommentViewHolder, whose like, more, reply and long-press handlers report
     * through the same two callbacks.
     */
    public interface OnSaySomethingClickListener {
        /**
         * 发言点击事件回调
         *
         * @param view  点击的view
         */
        void onClick(View view);
        /**
         * 内容长按回调
         * @param view 当前view
         * @param data 数据
         * @param position 位置
         */
        void onLongClick(View view, NewsCommentBean data, int position);
    }
}
