package com.pribevan.utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * Opening news items: an article's detail page gets the item (under NewsBean's simple name) in its
 * extras and reads it back with getNewsBean; an item without a page of this app opens its url.
 */
public class NewsJumpUtils {
    public static final String KEY_NEWS_BEAN = NewsBean.class.getSimpleName();

    public static void jumpToDetail(NewsBean bean, Object context) {
        jumpToDetail(bean, context, null);
    }

    public static void jumpToDetail(NewsBean bean, Object context, View view) {
        if (bean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_NEWS_BEAN, bean);
        bundle.putString("id", bean.id);
        String path = XSBCoreApplication.getInstance().getString(R.string.news_NewsDetailWebActivity);
        if (!JumpUtils.activityObjectJump(context, path, bundle, -1) && !TextUtils.isEmpty(bean.url)) {
            JumpUtils.activityJump(context, bean.url, bundle);
        }
    }

    /** Short name of the release build: {@link #jumpToDetail(NewsBean, Object, View)}. */
    public static void j(NewsBean bean, Object context, View view) {
        jumpToDetail(bean, context, view);
    }

    public static NewsBean getNewsBean(Intent intent) {
        return intent == null ? null : intent.getParcelableExtra(KEY_NEWS_BEAN);
    }

    /** Shows the tapped item's title in the read colour. */
    public static void markRead(View item, NewsBean bean) {
        if (item == null) {
            return;
        }
        View title = item.findViewById(R.id.tv_title);
        if (title instanceof TextView) {
            ((TextView) title).setTextColor(item.getResources().getColor(R.color.news_read_title_color));
        }
    }
}
