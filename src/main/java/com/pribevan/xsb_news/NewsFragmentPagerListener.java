/*
 * Reacts to page changes in a news ViewPager by stopping any playing video and loading the
 * selected tab fragment's data. It also hands tab pause and resume and click tracking from one
 * fragment to the next. Fragments are looked up through the pager adapter of the INewsFragment
 * passed in, and the previous page comes from its getBeforeIndex. When a fragment is not yet
 * added, or its presenter or view is missing, loading is retried once after 300 ms. selectPage
 * performs the same stop-and-load steps without the tracking and tab switching.
 */
package com.pribevan.xsb_news;

import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.pribevan.utils.LogUtils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.bean.NewsTab;
import com.pribevan.xsb_statistics.SWUtil;

public class NewsFragmentPagerListener extends ViewPager.SimpleOnPageChangeListener {

    /**
     * Source of the pager adapter and of the previous tab index; every fragment lookup goes
     * through it.
     */
    INewsFragment newsFragment;

    public NewsFragmentPagerListener(INewsFragment newsFragment) {
        this.newsFragment = newsFragment;
    }

    private void postLoadData(NewsTabFragment fragment) {
        loadFragmentData(fragment);
    }

    public void selectPage(int position) {
        VideoPlayerViewManager.getInstance().stopPlay();
        // A missing adapter, or a position with no fragment, yields null, and then nothing is
        // loaded.
        NewsTabFragment fragment = newsFragment.getPagerAdapter() == null ? null : newsFragment.getPagerAdapter().getFragment(position);
        if (fragment != null) {
            LogUtils.log("-------------onPageSelectedInvoke-----1111--->");
            // Ready means added, with a presenter that has a view. Otherwise the load is posted
            // 300 ms later on a Handler bound to the calling thread's Looper, and that delayed
            // call loads without checking readiness again.
            if (fragment.isAdded() && fragment.presenter != null && fragment.presenter.view != null) {
                loadFragmentData(fragment);
            } else {
                //页面未就绪时延迟加载
                new Handler().postDelayed(() -> postLoadData(fragment), 300);
            }
        }
    }

    /**
     * 加载 tab 对应页面数据
     */
    public void loadFragmentData(NewsTabFragment fragment) {
        // LoadType.LOAD is the only load type this listener requests.
        fragment.loadData(LoadType.LOAD);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        VideoPlayerViewManager.getInstance().stopPlay();
        NewsTabFragment fragment = newsFragment.getPagerAdapter() == null ? null : newsFragment.getPagerAdapter().getFragment(position);
        if (fragment != null) {
            LogUtils.log("-------------onPageSelected-----22222--->");

            //页面未就绪时延迟加载
            if (!fragment.isAdded() || fragment.presenter == null || fragment.presenter.view == null) {
                // Same 300 ms retry as selectPage, written as an instrumented Runnable; the load
                // runs without re-checking readiness.
                new Handler().postDelayed(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        loadFragmentData(fragment);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 300);
            } else {
                loadFragmentData(fragment);
            }
            NewsTab tab = fragment.getTab();
            // Tracking and the tab switch happen only when the fragment has a tab, and the tab
            // name is sent as the top_tab_name parameter.
            if (tab != null) {
                //统计点击
                SWUtil.track(SWUtil.createEvent("tab_click").addParam("top_tab_name", tab.name));
                NewsTabFragment beforeFragment = newsFragment.getPagerAdapter() == null ? null : newsFragment.getPagerAdapter().getFragment(newsFragment.getBeforeIndex());
                if (beforeFragment != null) {
                    // The previous tab gets its analytics call and its pause before the newly
                    // selected tab resumes.
                    beforeFragment.onCreateAnalytics(true, false);
                    beforeFragment.onTabPause();
                }
                fragment.onTabResume();
            }
        }
    }


}
