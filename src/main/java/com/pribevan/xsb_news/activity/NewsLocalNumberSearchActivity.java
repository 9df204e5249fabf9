/*
 * Local-number search screen that reuses the general news search activity and its presenter. The
 * annotated overrides tie each request code to a pair of success and failure handlers: 1 for hot
 * search, 2 for keyword search and 3 for search results, which also carry a LoadType. Each of
 * these handlers only forwards to the parent. onAnimationIng replaces the parent's version: it
 * hides progress, clears the hot-search list and switches to recycler view 1. The lifecycle and
 * input overrides only add instrumentation calls around the parent's code.
 */
package com.pribevan.xsb_news.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.presenter.NewsSearchPresenter;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;
import com.pribevan.xsb_news.response.NewsListResponse;

/**
 * 描    述：地方号搜索
 */
@NBSInstrumented
public class NewsLocalNumberSearchActivity extends NewsSearchActivity<NewsSearchPresenter>
{

    @Override
    public boolean dispatchTouchEvent ( MotionEvent event ) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * The three arguments are ignored. Every call does the same thing, whatever the animation's
     * progress.
     */
    @Override
    public void onAnimationIng(int which, int endValue, int nowValue)
    {
        disMissProgress();
        // setHotSearchList returns the adapter, so the same adapter is set back onto the list with
        // its hot-search data cleared.
        xrv_hotSearch.setAdapter(adapter.setHotSearchList(null));
        showWitchRecyclerView(1);
    }

    /**
     * The annotation on this override links responses for request code 1 to this method. The body
     * is the parent's.
     */
    @Override
    @MvpNetResult(netRequestCode = 1)
    protected void getHotSearchSuccess(NewsHotSearchResponse hotSearchResponse)
    {
        super.getHotSearchSuccess(hotSearchResponse);
    }

    @Override
    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    protected void getHotSearchFail(String message, int code)
    {
        super.getHotSearchFail(message, code);
    }

    /**
     * Keyword search is request code 2 and returns the same response type as hot search.
     */
    @Override
    @MvpNetResult(netRequestCode = 2)
    protected void getKeyWordSearchSuccess(NewsHotSearchResponse hotSearchResponse)
    {
        super.getKeyWordSearchSuccess(hotSearchResponse);
    }

    @Override
    @MvpNetResult(netRequestCode = 2, isSuccess = false)
    protected void getKeyWordSearchFail(String message, int code)
    {
        super.getKeyWordSearchFail(message, code);
    }

    /**
     * Request code 3 passes the LoadType through unchanged, on both success and failure.
     */
    @Override
    @MvpNetResult(netRequestCode = 3)
    protected void getKeyWordSearchResultSuccess(NewsListResponse response, LoadType type)
    {
        super.getKeyWordSearchResultSuccess(response, type);
    }

    @Override
    @MvpNetResult(netRequestCode = 3, isSuccess = false)
    protected void getKeyWordSearchResultFail(String message, int code, LoadType type)
    {
        super.getKeyWordSearchResultFail(message, code,type);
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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

    /**
     * Back navigation is left entirely to the parent.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
}
