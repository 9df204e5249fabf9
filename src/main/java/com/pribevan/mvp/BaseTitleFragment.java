/*
 * Gives home-tab fragments two values set by the caller: the tab's MainTabBean and the pixel
 * height of the strip under the title. Each is read back through a getter and holds null or 0
 * until set. Both boolean hooks return false here, so a subclass opts in by overriding them. The
 * static helpers need no fragment: one turns an AnalyticsBean into a sent statistics event, and
 * the other supplies a fresh Bundle.
 */
package com.pribevan.mvp;

import android.content.Context;
import android.os.Bundle;

import cn.torvavel.news.analytics.Analytics;

import com.pribevan.mvp.bean.AnalyticsBean;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.news_title.NewsTitleView;
import com.pribevan.mvp.presenter.IBasePresenter;

/**
 * Base of the fragments a home bottom tab shows: it carries the tab's configuration (MainTabBean,
 * with its title bar) and the height of the content below the title (the channel tab strip).
 */
public abstract class BaseTitleFragment<P extends IBasePresenter> extends BaseFragment<P> {
    protected MainTabBean mainTabBean;
    protected int titleBottomContent;
    /** The tab's title bar, when its layout has one. */
    protected NewsTitleView newsTitleView;
    /** What holds the title bar in the page's layout, when it has one (pages may hide it). */
    protected android.view.View newsTitleViewContent;

    public MainTabBean getMainTabBean() {
        return mainTabBean;
    }

    public void setMainTabBean(MainTabBean mainTabBean) {
        this.mainTabBean = mainTabBean;
    }

    /** Height in px of what sits under the title bar (the channel tabs). */
    public void setTitleBottomContent(int titleBottomContent) {
        this.titleBottomContent = titleBottomContent;
    }

    public int getTitleBottomContent() {
        return titleBottomContent;
    }

    /** true when the page draws down to the bottom edge, under the bottom tabs. */
    public boolean getPaddingBottom_zero() {
        return false;
    }

    /** true for the news fragment whose title bar holds the channel tabs. */
    public boolean isNewsTitleTabFragment() {
        return false;
    }

    /** Sends an operating-position event (exposure or click) to the statistics SDK. */
    public static void onHomeFloatViewItemClickAnalytics(Context context, AnalyticsBean bean) {
        // A null context or bean sends nothing and raises nothing.
        if (context == null || bean == null) {
            return;
        }
        // evenCode gives the event code and name gives the event name; every other field and the
        // whole extra map are copied into the event before it is sent in the same chain.
        Analytics.create(context, bean.evenCode, bean.pageName, false)
                .setEventName(bean.name)
                .setContentId(bean.contentId)
                .setMlfId(bean.mlfId)
                .setChannelId(bean.channelId)
                .setChannelName(bean.channelName)
                .setTitle(bean.title)
                .setUrl(bean.url)
                .setExtraParams(bean.extra)
                .build()
                .send();
    }

    /** The extras the title bar's message item opens the notification page with (none of its own). */
    public static Bundle getAdviseBundle() {
        // Returns a new Bundle on each call, so callers may fill it without touching another
        // caller's copy.
        return new Bundle();
    }
}
