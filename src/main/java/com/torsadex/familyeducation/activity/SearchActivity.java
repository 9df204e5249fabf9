/*
 * Course search screen: the user types a keyword and presses the keyboard's search action, which
 * calls loadSearchData to send a SearchRequest through the Api and show the results in a
 * two-column grid. The same method serves first load, refresh and paging, told apart by LoadType,
 * and keeps the last keyword in searchContent and the page start in offset so that later refresh,
 * reload and load-more calls reuse them. onSearchSuccess and onSearchFail get a LoadType back and
 * use it to decide whether the full-page loading view or only the list's own refresh or load-more
 * state is updated.
 */
package com.torsadex.familyeducation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.torsadex.familyeducation.FamilyEductionUtils;
import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.api.Api;
import com.torsadex.familyeducation.api.ApiUtils;
import com.torsadex.familyeducation.request.SearchRequest;
import com.torsadex.familyeducation.response.GetCourseResponse;
import com.torsadex.widgetadapter.CourseGridAdapter;
import com.torsadex.widgetadapter.TorsaDexBaseAdapter;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundEditTextView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

@NBSInstrumented
public class SearchActivity extends BaseActivity<IBasePresenter>
        implements TextView.OnEditorActionListener, XRecyclerView.XRecyclerViewListener
{
    /**
     * Taken once from ApiUtils in the constructor; loadSearchData sends nothing while it is null.
     */
    Api api;
    @BindView(R.id.rcv_content)
    XRecyclerView rcv_content;
    @BindView(R.id.rev_search)
    RoundEditTextView rev_search;
    @BindView(R.id.loadingView)
    LoadingView loadingView;

    SearchRequest request;
    CourseGridAdapter gridAdapter;
    /**
     * Last keyword passed to loadSearchData, reused by refresh, load-more, the reload listener and
     * the adapter's search key.
     */
    String searchContent;
    int offset;

    public SearchActivity(){
        this.api= ApiUtils.instance.getApi();
    }

    @Override
    public void initView(IBasePresenter presenter) {
        request = new SearchRequest();

        rcv_content.setFlashEnable(false);
        gridAdapter = new CourseGridAdapter();
        gridAdapter.setLayout(TorsaDexBaseAdapter.GRID_LAYOUT);
        rcv_content.setAdapter(gridAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rcv_content.setLayoutManager(gridLayoutManager);
        rcv_content.setXRecyclerViewListener(this);
        rev_search.setOnEditorActionListener(this);
        //设置加载失败重新加载监听
        loadingView.setReloadListener(new LoadingView.ReloadListener() {
            @Override
            public boolean reLoad(View view) {
                // Repeats the last search as a first load, so loadingView is started again.
                loadSearchData(searchContent, LoadType.LOAD);
                return true;
            }
        });
        rev_search.addRightImgClickListener(new RoundEditTextView.OnRightImgClickListener() {
            @Override
            public void onRightImgClick(RoundEditTextView view) {
                // Clears the adapter's list in place when the field's right image is tapped,
                // without sending a request or changing searchContent.
                if (gridAdapter.getItemCount() > 0) {
                    gridAdapter.getData().clear();
                    gridAdapter.notifyDataSetChanged();
                }
            }
        });

        showSoftInputFromWindow(this, rev_search);
    }

    @Override
    public void setStatusBarTextColor() {
        super.setStatusBarTextColor();
        View statusBarLayout = findViewById(R.id.view_status_bar);
        //设置状态栏颜色
        StatusBarUtils.setStatusBar(this, statusBarLayout);
        //设置状态栏高度
        StatusBarUtils.setStatusBarHeight(statusBarLayout);
    }

    @Override
    public void loadMore() {
        loadSearchData(searchContent, LoadType.MORE);
    }

    /**
     * The keyword is stored both in searchContent and in the request before sending, so a later
     * MORE or FLASH call resends the same title.
     */
    public void loadSearchData(String content, LoadType type) {
        searchContent = content;
        request.courseSetTitle = content;
        // Only a first LOAD starts the full-page loading view; FLASH and MORE leave it alone.
        if (type == LoadType.LOAD) {
            loadingView.startLoading();
        }
        // MORE continues from the current list, taking its offset from the adapter's data through
        // Utils.getListSize, while LOAD and FLASH start again at 0; for example, a refresh after
        // two pages sends offset 0 again.
        offset = type == LoadType.MORE ? Utils.getListSize(gridAdapter.getData())
                                       : 0;
        request.offset = offset;
        // The type travels with the request, and the handlers below branch on the LoadType they
        // receive.
        if (api != null)
            getHttpData(api.searchCourse(request), type, 0);
    }

    @Override
    public void onFlash() {
        loadSearchData(searchContent, LoadType.FLASH);
    }

    /**
     * 搜索成功
     */
    @MvpNetResult
    public void onSearchSuccess(GetCourseResponse response, LoadType loadType) {
        //隐藏键盘
        Utils.hideSoftInput(this);
        gridAdapter.setSearchKey(searchContent);
        loadingView.stopLoading();
        // Hands the rows to the list together with the load type; when the response has no paging,
        // -1 is passed to hasMore as the limit.
        rcv_content.notifyComplete(loadType, response.data, FamilyEductionUtils.hasMore(response.data,
                response.paging == null ? -1 : response.paging.limit));
        //空数据时显示无结果提示
        if (loadType == LoadType.LOAD && !(response.data != null && response.data.size() > 0)) {
            FamilyEductionUtils.showLoadingFail(loadingView, "搜索无结果", 0, false);
        }
    }

    /**
     * 搜索失败
     */
    @MvpNetResult(isSuccess = false)
    public void onSearchFail(String msg, int errorCode, LoadType loadType) {
        ToastUtils.showBottomText(this, msg);
        loadingView.stopLoading();
        // A failed first load puts the message and error code on loadingView, while a failed
        // refresh or page only ends that list operation with the load-more error text; the toast
        // above is shown in both cases.
        if (loadType == LoadType.LOAD) {
            FamilyEductionUtils.showLoadingFail(loadingView, msg, errorCode, true);
        } else {
            rcv_content.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));
        }
    }

    @OnClick({
            R.id.rtv_cancel
    })
    @QtDataInstrumented
    public void onClick(View view) {
        // The enter and exit calls bracket the handler; only the cancel button is bound to it, and
        // that button closes the screen.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view.getId() == R.id.rtv_cancel) {
            finish();
        }
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }



    /**
     * 键盘回车键事件
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed: the keyword is trimmed, and a blank or
        // whitespace-only keyword is ignored, yet true is still returned so the action counts as
        // handled; any other action returns false for default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = rev_search.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                loadSearchData(keyword, LoadType.LOAD);
            }
            return true;
        }
        return false;
    }

    //让输入框获取焦点
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // The field is made focusable, including in touch mode, before focus is requested, since
        // requestFocus has no effect on a view that cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Like the other lifecycle overrides here, this adds instrumentation only, with the begin
        // call before super and the end call after it.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
