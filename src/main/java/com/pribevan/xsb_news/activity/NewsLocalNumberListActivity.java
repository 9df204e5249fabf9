/*
 * Shows local-number categories as pages of a ViewPager with a tab strip. initView reads the entry
 * the user opened from the intent, starts the loading view and asks the presenter for the
 * categories. The result comes back in getMoreLocalNumberSuccess or getMoreLocalNumberFail, which
 * are told apart by the isSuccess flag of their MvpNetResult annotations. On success the code
 * builds the pager adapter, inflates one of two tab-strip stubs depending on whether any category
 * has a background image, and moves to the opened entry. onResume and onPause bracket the
 * page-stay statistics and share the start time between them.
 */
package com.pribevan.xsb_news.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsLocalNumberListPagerAdapter;
import com.pribevan.xsb_news.presenter.NewsLocalNumberDetailPresenter;
import com.pribevan.xsb_news.response.NewsMoreLocalNumberResponse;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;
import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 地方号列表页
 */
@NBSInstrumented
public class NewsLocalNumberListActivity extends BaseActivity<NewsLocalNumberDetailPresenter>
{
    /**
     * Nullable fields may be absent from the layout, so every use below checks them for null
     * first.
     */
    @BindView(R2.id.vp_news)
    @Nullable
    ViewPager mvp_news;
    @BindView(R2.id.lv_loading)
    @Nullable
    LoadingView lv_loading;
    /**
     * Only one of the two stubs is inflated, by the success handler.
     */
    @BindView(R2.id.vs_tabImgBg)
    ViewStub vs_tabImgBg;
    @BindView(R2.id.vs_tabNoImgBg)
    ViewStub vs_tabNoImgBg;
    /**
     * 当前条目
     */
    NewsMoreLocalNumberBean moreLocalNumberBean;
    /**
     * Set to true once any category has a background_url. It is never reset, so it stays true for
     * any later success.
     */
    boolean hasTitleImg;
    NewsLocalNumberListPagerAdapter pagerAdapter;
    /**
     * Time in milliseconds taken at onResume, which onPause uses to measure how long the page was
     * shown.
     */
    long start;
    SWBuilder builder;

    public NewsLocalNumberListActivity()
    {
        // The statistics builder is created in the constructor, so it already exists at the first
        // onResume.
        builder = Utils.createSWBuilder("\u5730\u65b9\u53F7\u5217\u8868\u9875", "A0010", "PageStay","\u5730\u65b9\u53F7\u5217\u8868\u9875");
    }

    @Override
    public boolean dispatchTouchEvent ( MotionEvent event ) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initView(NewsLocalNumberDetailPresenter presenter)
    {
        String channel = getIntent().getStringExtra("NewsLocalNumberChannelActivityKey");
        // The opened entry is later found in the response with indexOf, so the match depends on
        // the bean's equals.
        moreLocalNumberBean = getIntent().getParcelableExtra("NewsLocalNumberChannelPositionActivityKey");
        String title = getString(R.string.NewsLocalNumberListActivityTitle);
        if (!TextUtils.isEmpty(title) && titleView != null)
        {
            titleView.setTitle(title);
        }
        if (lv_loading != null)
        {
            lv_loading.startLoading("正在加载");
            // A retry from the loading view sends the same request again through getData.
            lv_loading.setReloadListener(new LoadingView.ReloadListener()
            {
                @Override
                public boolean reLoad(View view) {
                    getData();
                    return true;
                }
            });
        }
        getData();
    }

    public void getData()
    {
        // Both the first load and each retry go through here. The response arrives at one of the
        // annotated handlers below.
        presenter.getMoreLocalNumber();
    }

    @Override
    protected void onLeftOneClick(View view)
    {
        super.onLeftOneClick(view);
        SWUtil.trackEvent(SWBuilder.createEvent("点击返回", "130006", null, "地方号列表页").addParam("clickTabName", "返回"));
    }

    @Override
    protected void onRightOneClick(View view)
    {
        JumpUtils.activityJump(this, R.string.news_NewsLocalNumberSearchActivity);
    }

    @MvpNetResult(isSuccess = false)
    public void getMoreLocalNumberFail(String message, int code)
    {
        Utils.showLoadingFail(lv_loading, message, code);
    }

    @MvpNetResult
    public void getMoreLocalNumberSuccess(NewsMoreLocalNumberResponse response)
    {
        // If any of these three views is missing, no pages are built, but loading is still stopped
        // below.
        if (mvp_news != null && vs_tabImgBg != null && vs_tabNoImgBg != null)
        {
            if (response.local_number_classfications != null)
            {
                for (NewsMoreLocalNumberBean moreLocalNumberBean : response.local_number_classfications)
                {
                    // The scan stops at the first non-empty URL. For example, URLs "", "x", "" set
                    // hasTitleImg to true at the second entry.
                    if (!TextUtils.isEmpty(moreLocalNumberBean.background_url))
                    {
                        hasTitleImg = true;
                        break;
                    }
                }
            }
            pagerAdapter = new NewsLocalNumberListPagerAdapter(getSupportFragmentManager());
            // The adapter gets the flag before its data, so pages are built knowing which tab
            // style is in use.
            pagerAdapter.hasTitleImg = hasTitleImg;
            pagerAdapter.setData(response.local_number_classfications);
            mvp_news.setAdapter(pagerAdapter);
            ViewPagerTabLayout vtl_vTab;
            if (hasTitleImg)
            {
                // A stub can be inflated only once, so this branch relies on success arriving once
                // for each activity instance.
                vtl_vTab = (ViewPagerTabLayout) vs_tabImgBg.inflate();
            }
            else
            {
                vtl_vTab = (ViewPagerTabLayout) vs_tabNoImgBg.inflate();
            }
            vtl_vTab.setupWithViewPager(mvp_news);
            // Tabs are shown only when there are at least two categories. For example, a size of 1
            // gives GONE and a size of 3 gives VISIBLE.
            Utils.setVisibility(vtl_vTab, Utils.getSize(response.local_number_classfications) > 1 ? View.VISIBLE : View.GONE);
            // The position is -1 when the list is null or does not contain the opened entry, and
            // the pager then stays on its first page.
            int position = response.local_number_classfications != null ? response.local_number_classfications.indexOf(moreLocalNumberBean) : -1;
            if (position != -1)
            {
                mvp_news.setCurrentItem(position);
            }
        }
        if (lv_loading != null)
        {
            lv_loading.stopLoading();
        }
    }
    @Override
    protected void onResume()
    {

        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Reset on every resume, so each visit is timed from the moment it becomes visible.
        start = System.currentTimeMillis();
        Utils.onPageStart(builder);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Passes the resume time so the stay length covers only the span since the last onResume.
        Utils.onPageEnd(builder, start);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
