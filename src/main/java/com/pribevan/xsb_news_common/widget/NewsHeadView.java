package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * The header of a news card: its title (list_title, else doc_title) and, on the right, a "more"
 * link that opens the card's more_url.
 */
public class NewsHeadView extends LinearLayout {
    private final TextView title;
    private final TextView more;

    public NewsHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(context);
        title.setTextSize(17);
        title.getPaint().setFakeBoldText(true);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        more = new TextView(context);
        more.setTextSize(13);
        more.setTextColor(0xFF999999);
        more.setText("更多");
        addView(more, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The card's title; showMore: the "more" link shows when the card has a more_url. */
    public void setData(NewsBean bean, boolean showMore) {
        if (bean == null) return;
        title.setText(!TextUtils.isEmpty(bean.list_title) ? bean.list_title : bean.doc_title);
        boolean hasMore = showMore && !TextUtils.isEmpty(bean.more_url);
        more.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        more.setOnClickListener(hasMore ? v -> JumpUtils.activityJump(v.getContext(), bean.more_url) : null);
    }

    public void setMoreText(String text) {
        more.setText(text);
    }

    /** colorRes: a colour resource. */
    public void setTitleTextColor(int colorRes) {
        title.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
