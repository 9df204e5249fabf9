package com.pribevan.mvp;

import android.content.Context;

import cn.torvavel.news.analytics.Analytics;

import com.pribevan.mvp.bean.AnalyticsBean;
import com.pribevan.mvp.presenter.IBasePresenter;

/**
 * Base of the pages shown under the home title bar.
 */
public abstract class BaseTitleFragment<P extends IBasePresenter> extends BaseFragment<P> {

    /**
     * Reports an operation slot's exposure or click (the bean's evenCode and name) to analytics.
     */
    public static void onHomeFloatViewItemClickAnalytics(Context context, AnalyticsBean bean) {
        Analytics.create(context, bean.evenCode, bean.pageName, false)
                .setEventName(bean.name)
                .setObjectId(bean.id)
                .setMlfId(bean.mlfId)
                .setChannelId(bean.channelId)
                .setChannelName(bean.channelName)
                .setTitle(bean.title)
                .setUrl(bean.url)
                .setExtraParams(bean.extra)
                .build().send();
    }
}
