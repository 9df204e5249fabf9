package com.pribevan.xsb_news.presenter;

import android.text.TextUtils;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.bean.NewsDetailBean;

import cn.torvavel.news.analytics.Analytics;

/**
 * The news detail pages' presenter. onSHWAnalyticsEvent sends one statistics event about an
 * article: the caller's action type (e.g. 0 page shown, 1 page left), the article's mlf_id and
 * url, and any extra text. A null article sends nothing. setShareNum shows an article's share count
 * on its share button ("分享" while there is none).
 */
public class NewsDetailPresenter extends IBasePresenter<IBaseView> {
    static final String SHW_EVENT = "SHW";

    public static void onSHWAnalyticsEvent(NewsDetailBean bean, int type, String extra) {
        if (bean == null) {
            return;
        }
        Analytics.AnalyticsBuilder builder = Analytics.create(XSBCoreApplication.getInstance(),
                        SHW_EVENT, "新闻详情页", false)
                .setActionName(String.valueOf(type))
                .setMlfId(String.valueOf(bean.mlf_id))
                .setUrl(bean.url);
        if (!TextUtils.isEmpty(extra)) {
            builder.setSearchText(extra);
        }
        builder.build().send();
    }

    public static void setShareNum(ImgTextLayout shareView, NewsDetailBean bean) {
        if (shareView == null || bean == null) {
            return;
        }
        shareView.setText(bean.share_count > 0 ? String.valueOf(bean.share_count) : "分享");
    }
}
