/*
 * Shows a list of areas to pick from, with a header holding the current location city. initView
 * reads the cached choice for the title, works out the location text, sets up the list and header,
 * and then asks the presenter for the areas. Results for request code 1 come back through the
 * annotated methods. Success fills the adapter and stops the loading view. Failure shows an error
 * on the loading view, whose reload listener repeats the request. Picking an item saves it under
 * the key read at start, sets RESULT_OK and finishes. The lifecycle overrides wrap their super
 * calls in monitoring begin and end calls.
 */
package com.pribevan.xsb_local.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_local.adapter.LocalChangeCityAdapter;
import com.pribevan.xsb_local.presenter.LocalChangeCityPresenter;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news_common.bean.NewsTab;

@NBSInstrumented
public class LocalChangeCityActivity extends BaseActivity<LocalChangeCityPresenter> implements LoadingView.ReloadListener, View.OnClickListener, OnItemClickListener<NewsTab> {
    //    全部布局Data
    @BindView(R2.id.xrv_data)
    XRecyclerView xrv_data;
    //    Loading
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;
    //地区列表
    LocalChangeCityAdapter adapter;
    //定位城市
    TextView rtv_currentCity;

    /**
     * City text for the header, set once in initView and not refreshed later in this class.
     */
    String locationCity;
    /**
     * Last chosen area, null when nothing is cached under "cacheLocalCityKey", replaced when an
     * item is clicked.
     */
    NewsTab currentTab;

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Records the gesture before normal dispatch, so the tracking sees every event even when a
        // view consumes it.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The begin call comes before super and the end call after it, so the measured span covers
        // the base class's onCreate, which in turn calls initView.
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

    @Override
    public void initView(LocalChangeCityPresenter presenter) {
        // onItemClick writes this same key, so the title names the last picked area; with no
        // cached choice the title is left empty.
        currentTab = NewsFragmentPresenter.getCacheChooseSubordinate("cacheLocalCityKey");
        if (null != currentTab) {
            titleView.setTitle(String.format(getString(R.string.news_activity_local_change_city_title), currentTab.name));
        } else {
            titleView.setTitle("");
        }
        String defLocationCity = "暂时无法定位";
        // While a location request is running, in-progress text is shown. Otherwise the last fix's
        // city is used, or fallback text when there is no fix yet.
        if (!LocationUtils.isLocationIng()) {
            AMapLocation newLocation = LocationUtils.newLocation;
            locationCity = newLocation == null ? defLocationCity : newLocation.getCity();
        } else {
            locationCity = "定位中";
        }
        // Refresh and load-more are off because the list comes from one request. The adapter field
        // is assigned inline so the next line can register the click listener.
        xrv_data.setFlashEnable(false).setLoadMoreEnable(false).setAdapter(adapter = new LocalChangeCityAdapter(R.layout.news_local_item_change_city));
        adapter.setOnItemClickListener(this);
        lv_loading.setReloadListener(this);
        //        添加头
        View headerView = LayoutInflater.from(this).inflate(R.layout.news_header_local_change_city, xrv_data, false);
        rtv_currentCity = headerView.findViewById(R.id.rtv_currentCity);
        rtv_currentCity.setOnClickListener(this);
        rtv_currentCity.setText(locationCity);
        xrv_data.addHeaderView(headerView);
        getOtherCity();
    }

    @Override
    public boolean reLoad(View view) {
        // Repeats the same request made at start, so a failed load can be retried from the loading
        // view.
        getOtherCity();
        return true;
    }


    public void getOtherCity() {
        presenter.getOtherCity();
    }


    /**
     * Runs for failed results of request code 1; the code decides which error state the loading
     * view shows.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getTabFail(String msg, int code) {
        Utils.showLoadingError(lv_loading, code);
    }

    @MvpNetResult(netRequestCode = 1)
    public void getTabSuccess(OtherCityListResponse response) {
        // Fills the list with the returned areas, then hides the loading view that
        // showProgressDialog started.
        adapter.setData(response.areas);
        disMissProgress();
    }

    @Override
    public void showProgressDialog(String tip) {
        lv_loading.startLoading(tip);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        // Passes the click to both tracking hooks, entering before the click tracker and exiting
        // after it.
        NBSActionInstrumentation.onClickEventEnter(view);
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(View view, NewsTab data, int position) {
        //        切换地方
        currentTab = data;
        // Saved under the key read in initView, so the next opening of this screen shows the new
        // area in its title.
        NewsFragmentPresenter.saveCacheChooseSubordinate("cacheLocalCityKey", data);
        setResult(Activity.RESULT_OK);
        finish();
    }
}
