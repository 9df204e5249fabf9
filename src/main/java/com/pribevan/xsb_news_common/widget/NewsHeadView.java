/*
 * Builds a title and a "more" link in code and fills them from a NewsBean. Every setData overload
 * ends in setData(bean, cardStyle), which sets the title size, picks the link and hides the whole
 * row when there is neither title nor link. setMoreText and setTitleTextColor adjust the row
 * afterwards and are not undone by later setData calls.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

/** A card's head row: the card's title, and "更多" that opens its channel (channel_url) when it has one. */
public class NewsHeadView extends LinearLayout {
    private final TextView titleView;
    private final TextView moreView;

    public NewsHeadView(Context context) {
        this(context, null);
    }

    public NewsHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setId(R.id.news_head_title);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(getResources().getColor(R.color.news_item_title));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Weight 1 on zero width lets the title take the space the link leaves, ellipsized at the
        // end.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        moreView = new TextView(context);
        moreView.setId(R.id.rtv_more);
        moreView.setText(R.string.news_head_more);
        moreView.setTextColor(getResources().getColor(R.color.news_item_info));
        moreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(moreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(NewsBean bean) {
        setData(bean, false);
    }

    /** viewType 1: the card style (a larger title). */
    public void setData(NewsBean bean, int viewType) {
        setData(bean, viewType == 1);
    }

    public void setData(NewsBean bean, boolean cardStyle) {
        titleView.setText(bean.list_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, cardStyle ? 18 : 16);
        // e.g. more_url empty and channel_url set: the link opens channel_url; both empty hides
        // it.
        String more = !TextUtils.isEmpty(bean.more_url) ? bean.more_url : bean.channel_url;   // a card's own "more" link first
        boolean hasMore = !TextUtils.isEmpty(more);
        moreView.setVisibility(hasMore ? VISIBLE : GONE);
        // A null listener removes the one left by a previous bean when this view is reused.
        moreView.setOnClickListener(hasMore ? v -> JumpUtils.activityJump(v.getContext(), more) : null);
        // The row hides only with no title and no link; a link alone keeps it shown.
        setVisibility(TextUtils.isEmpty(bean.list_title) && !hasMore ? GONE : VISIBLE);
    }

    // expert pool card: the "more" link's text
    public void setMoreText(String text) {
        moreView.setText(text);
    }

    public void setTitleTextColor(int colorRes) {
        titleView.setTextColor(getResources().getColor(colorRes));
    }
}
