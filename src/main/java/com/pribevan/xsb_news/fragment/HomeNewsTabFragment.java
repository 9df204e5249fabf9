/*
 * Shows a home news tab list with ads turned off and reports how long the page stays visible.
 * initView hides the title view when asked, builds the stay-time statistics builder from the tab
 * name, starts the timer and runs the first load. onHiddenChanged closes the timed period when the
 * fragment is hidden and opens a new one when it is shown again, sharing the start and builder
 * fields with onPageStart. When a list arrives, the first app_nav entry's sub_style sets a margin
 * flag before the base class handles the response, then restyles the second-level tab bar
 * afterwards.
 */
package com.pribevan.xsb_news.fragment;

import android.graphics.Color;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.utils.Utils;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.bean.NewsTab;
import com.pribevan.xsb_statistics.SWBuilder;

import java.util.List;

/**
 * 首页新闻Tab列表，不带广告，并统计页面停留时长
 */
@NBSInstrumented
public class HomeNewsTabFragment<P> extends NewsTabFragment implements View.OnClickListener {

    /**
     * Stay-time statistics builder, created in initView; it stays null until initView has run.
     */
    SWBuilder builder;
    boolean isTitleViewGone;
    /**
     * Wall-clock milliseconds at which the current visible period began, later passed to
     * Utils.onPageEnd to measure the stay.
     */
    long start;

    @Override
    protected boolean hasAds() {
        // Returning false keeps the base list free of ads.
        return false;
    }

    public void setShowType(int showType) {
    }

    /**
     * Read only in initView, so it must be set before the view is initialized to hide the title.
     */
    public void setTitleViewGone(boolean titleViewGone) {
        isTitleViewGone = titleViewGone;
    }

    @Override
    public void initView(View view, NewsFragmentPresenter topicHandlePresenter) {
        super.initView(view, topicHandlePresenter);
        NewsTab newsTab = getTab();
        if (isTitleViewGone) {
            Utils.setVisibility(newsTitleView, View.GONE);
        }

        // The tab name is part of both labels, e.g. a tab named "Local" gives event name
        // "Local页面停留时长" and page name "Local页面".
        builder = Utils.createSWBuilder(
                newsTab.name + "页面停留时长", "A0010", "PageStay", newsTab.name + "页面"
        );

        // Timing starts here because onHiddenChanged only reports later visibility changes, not
        // the first display.
        onPageStart();

        loadData(LoadType.LOAD);
    }


    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        // Only the tracking calls run between enter and exit; no view triggers its own action
        // here.
        NBSActionInstrumentation.onClickEventEnter(view);
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    protected void getNewsListFail(String result, int statusCode, LoadType loadType) {
        super.getNewsListFail(result, statusCode, loadType);
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    protected void getNewsListSuccess(NewsListResponse result, LoadType loadType) {
        // The flag is set before super so the base handling of this same response can already see
        // it; sub_style 2 or 3 sets it, 1 leaves it unchanged, and it is never reset to false
        // here.
        if ((result.app_nav != null && !result.app_nav.isEmpty())) {
            if (result.app_nav.get(0).sub_style != 1) {
                shouldShowSecondRecyclerViewMarginTop = true;
            }
        }
        super.getNewsListSuccess(result, loadType);
        //根据首个导航的sub_style调整二级Tab的样式
        if ((result.app_nav != null && !result.app_nav.isEmpty())) {
            // sub_style 2 swaps the item layout, bolds the selected text and gives the strip a
            // triangle indicator; requestTabsLayout before refreshTabs rebuilds the tabs with the
            // new layout.
            if (result.app_nav.get(0).sub_style == 2) {
                this.vtl_vTab.setItemLayout(R.layout.news_list_item_tab_layout_dj);
                vtl_vTab.setTextSelectBold(true);
                vtl_vTab.setSelectRoundBgColor(Color.parseColor("#1271BB"));
                vtl_vTab.setSelectColor(Color.parseColor("#ffffff"));
                vtl_vTab.setRoundBgColor(Color.parseColor("#D1E6F7"));
                vtl_vTab.setTextColor(Color.parseColor("#000000"));
                ((ViewPagerTabLayout.LinearLayoutWithStrip) vtl_vTab.getContentLayout()).setTabLayoutStripColor(Color.parseColor("#1271BB"));
                ((ViewPagerTabLayout.LinearLayoutWithStrip) vtl_vTab.getContentLayout()).setTabIndicatorStyle(ViewPagerTabLayout.TabIndicatorStyle.Triangle);
                this.vtl_vTab.requestTabsLayout();
                this.vtl_vTab.refreshTabs();
            }
            // sub_style 3 gives the round, selected-round and bar backgrounds one shared color and
            // uses one text size for normal and selected tabs, so a selected tab differs only by
            // boldness and strip.
            if (result.app_nav.get(0).sub_style == 3) {
                this.vtl_vTab.setItemLayout(R.layout.xsb_view_item_tab_layout_center);
                this.vtl_vTab.setRoundBgColor(Color.parseColor("#0061B2"));
                this.vtl_vTab.setSelectRoundBgColor(Color.parseColor("#0061B2"));
                this.vtl_vTab.setBackgroundColor(Color.parseColor("#0061B2"));
                this.vtl_vTab.setTextColor(Color.parseColor("#ffffff"));
                this.vtl_vTab.setSelectColor(Color.parseColor("#ffffff"));
                ((ViewPagerTabLayout.LinearLayoutWithStrip) this.vtl_vTab.getContentLayout()).setHasStrip(true);
                ((ViewPagerTabLayout.LinearLayoutWithStrip) this.vtl_vTab.getContentLayout()).setTabLayoutStripColor(Color.parseColor("#ffffff"));
                vtl_vTab.setTextSelectBold(true);
                int text_size = getResources().getDimensionPixelSize(R.dimen.news_list_item_newstitletab_tab_layout_secondtab_textSize);
                this.vtl_vTab.setText_normal_size(text_size);
                this.vtl_vTab.setText_select_size(text_size);
                this.vtl_vTab.refreshTabs();
            }
        }
    }

    public void onPageStart() {
        // Each call overwrites the previous start, so only the latest visible period is measured.
        start = System.currentTimeMillis();
        Utils.onPageStart(builder);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden ends the current period; shown begins a new one through onPageStart.
        if (hidden) {
            //隐藏时记录本次停留时长，显示时重新开始计时
            Utils.onPageEnd(builder, start);
        } else {
            onPageStart();
        }
    }
}
