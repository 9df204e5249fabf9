/*
 * Binds one row of the comment list on top of the shared news-comment holder: the user's own
 * comments, or, when replyMode is set, replies addressed to the user. bindData lets the superclass
 * fill the common fields first, then sets the parent-comment block, the linked-article card, the
 * reply marker and the view tags. bindComment fills the comment text, the time and the quoted
 * original. setSaySomethingClickListener sends taps on the article card and the comment text to
 * one listener, which finds the row through the tags bindData writes, so those taps only make
 * sense after a row has been bound.
 */
package com.pribevan.xsb_mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.utils.EmojiUtils;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineCommentBean;
import com.pribevan.xsb_mine.utils.ImageUtil;
import com.pribevan.xsb_mine.utils.NewsUtil;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class MineCommentViewHolder extends NewsCommentViewHolder {
    /**
     * Both views are looked up once while the holder is built. Field initializers run after the
     * superclass constructor, so itemView is already set. contentView is the same rtv_content view
     * that bindComment fills with text.
     */
    private View articleView = getView(R.id.ll_article), contentView = getView(R.id.rtv_content);
    private boolean replyMode;//为true时显示评论人昵称及“回复你”标记

    public MineCommentViewHolder(View itemView, int commentType, boolean replyMode) {
        super(itemView, commentType);
        this.replyMode = replyMode;
    }

    /**
     * The cast requires every item bound here to be a MineCommentBean; any other NewsCommentBean
     * throws ClassCastException. Each view is null-checked, so a layout without one of them just
     * skips that field.
     */
    public void bindComment(int position, NewsCommentBean comment) {
        MineCommentBean mineBean = (MineCommentBean) comment;
        TextView rtv_content = (TextView) getView(R.id.rtv_content);
        if (rtv_content != null)
            rtv_content.setText(mineBean.remark);

        TextView rtv_time = (TextView) getView(R.id.rtv_time);
        if (rtv_time != null)
            rtv_time.setText(NewsCommonUtils.displayTimeByMS(mineBean.created_at));

        TextView tv_original = (TextView) getView(R.id.rtv_original);
        if (tv_original != null) {
            // The quoted original is the commented content, set through the emoji-aware helper,
            // and tapping it opens that article.
            EmojiUtils.Companion.setText(tv_original, mineBean.content, null);
            tv_original.setOnClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // The jump gets a bare NewsBean that carries only the comment's url and
                    // article id.
                    NewsBean newsBean = new NewsBean();
                    newsBean.url = comment.url;
                    newsBean.id_2 = comment.channel_article_id;
                    NewsUtil.newsJump(newsBean, v.getContext());
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        bindLinks(comment);
    }

    @Override
    public void bindData(int position, NewsCommentBean mData) {
        // The superclass binds the shared comment fields first, so the settings below are applied
        // after its own.
        super.bindData(position, mData);
        MineCommentBean mineBean = (MineCommentBean) mData;
        View parentComment = getView(R.id.ll_parentComment);
        // The parent block is always shown, and only its name, content and divider depend on
        // parent_id. Both branches set visibility explicitly because a recycled holder may still
        // carry the other state.
        parentComment.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(mineBean.parent_id)) {//一级评论 隐藏被评论 & 分割线
            getView(R.id.rtv_parentName).setVisibility(View.GONE);
            getView(R.id.rtv_parentContent).setVisibility(View.GONE);
            getView(R.id.v_divider).setVisibility(View.GONE);
        } else {
            getView(R.id.rtv_parentName).setVisibility(View.VISIBLE);
            getView(R.id.rtv_parentContent).setVisibility(View.VISIBLE);
            getView(R.id.v_divider).setVisibility(View.VISIBLE);
        }
        // Loads list_pic into the article card, handing ImageUtil the article-link mipmap as well.
        ImageUtil.disPlay(itemView.getContext(), mineBean.list_pic, ((ImageView) getView(R.id.iv_article)),
                R.mipmap.xsb_mine_article_link);
        // An empty channel_article_id is treated as a deleted article, so the card shows the
        // deleted-article string instead of the title.
        setText(R.id.tv_article, TextUtils.isEmpty(mineBean.channel_article_id) ? itemView.getContext().getString(R.string.xsb_mine_comment_article_deleted) : mineBean.title);
        // The click listener passed into setSaySomethingClickListener() receives only the view. It reads the position and
        // item back from these tags, so both must be set on every bind.
        contentView.setTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item_position, position);
        contentView.setTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item, mineBean);
        articleView.setTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item_position, position);
        articleView.setTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item, mineBean);

        // The marker is visible only in reply mode and is set on every bind.
        getView(R.id.tv_reply_to_you).setVisibility(replyMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isAuthorNameEnabled() {
        return false;
    }

    @Override
    public String getDisplayName(NewsCommentBean data) {
        return replyMode ? data.nick_name : "我";//非回复模式下显示“我”
    }

    @Override
    public NewsCommentViewHolder setSaySomethingClickListener(NewsCommentHeaderViewHolder.OnSaySomethingClickListener listener) {
        // Runs the superclass setup first, then clears the row's long-click listener so the whole
        // item no longer reacts to long presses.
        NewsCommentViewHolder holder = super.setSaySomethingClickListener(listener);
        itemView.setOnLongClickListener(null);
        // With a null listener only the long-click removal happens, and click listeners attached
        // by an earlier call stay in place.
        if (listener != null) {
            if (articleView != null)
                articleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @QtDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        listener.onClick(v);
                        ClickTracker.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            if (contentView != null) {
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @QtDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        listener.onClick(v);
                        ClickTracker.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // Replaces any long-click listener on the content view with one that only records
                // the event and returns false, leaving the press unconsumed.
                contentView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        NBSActionInstrumentation.onLongClickEventEnter(v);
                        NBSActionInstrumentation.onLongClickEventExit();
                        return false;
                    }
                });
            }
        }
        return holder;
    }
}
