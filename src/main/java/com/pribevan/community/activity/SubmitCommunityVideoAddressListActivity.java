/*
 * Lets the user pick a nearby place and returns it to the calling screen. On start it shows a
 * loading view and requests a location fix; a good fix triggers an asynchronous POI search around
 * that point, and the results fill a single-page list in which the previously chosen title is
 * checked. Tapping a row returns the PoiItem as the activity result and closes the screen. A
 * failed fix or search shows an error page whose reload button starts locating again, and the
 * lifecycle overrides wrap each super call in instrumentation calls.
 */
package com.pribevan.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.community.response.SubmitCommunityAddressResponse;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SubmitCommunityVideoAddressListActivity extends BaseActivity {
    @BindView(R2.id.lv_location)
    LoadingView lv_location;
    @BindView(R2.id.xlv_address)
    XRecyclerView xlv_address;
    /**
     * Title of the selected place, first read from the launching intent and then replaced by the
     * tapped row's title; rows whose title equals it are drawn checked.
     */
    String hasChooseAddress;
    //默认定位半径
    int distances = 1000;
    /**
     * Extra key under which the chosen PoiItem goes back in the result intent.
     */
    public static final String SubmitCommunityAddressBeanKey = "SubmitCommunityAddressBeanKey";
    //默认一页数据数量
    final int pageSize = 30;

    @Override
    protected boolean isOnCallBackLocation() {
        return true;
    }

    @Override
    public void initView(IBasePresenter presenter) {
        // Pull-to-refresh and load-more are both off, so the list shows the single result page and
        // reloading happens only through the error page.
        xlv_address.setFlashEnable(false);
        xlv_address.setLoadMoreEnable(false);
        xlv_address.setLayoutManager(new LinearLayoutManager(this));
        hasChooseAddress = JumpUtils.getString("hasChooseAddressKey", getIntent());
        lv_location.startLoading("正在定位");
        // The error page's reload button restarts the whole flow from locating, not only the
        // search.
        lv_location.setReloadListener(new LoadingView.ReloadListener() {
            @Override
            public boolean reLoad(View v) {
                startLocation();
                return true;
            }
        });
        startLocation();
    }

    @Override
    public void onLocationCallBack(AMapLocation aMapLocation, int errorCode) {
        // A fix counts only when it is non-null and errorCode is 0; any other code shows the retry
        // error.
        if (aMapLocation != null && errorCode == 0) {
            LogUtils.log("-------------定位结果------->" + aMapLocation.getAddress());
            // Searches a radius of 1000 around the fix, limited to the fix's city code.
            poiSearch(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getCityCode(), 1000);
        } else {//定位失败
            showLocationError();
        }
    }

    public void poiSearch(double latitude, double longitude, String cityCode, int distances) {
        //构造 PoiSearch 对象，并设置监听。
        PoiSearch.Query query = new PoiSearch.Query("", "", cityCode);
        query.setPageSize(pageSize);
        // Results come nearest first, and city limiting keeps them inside cityCode.
        query.setDistanceSort(true);
        query.setCityLimit(true);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // Runs once the asynchronous search answers; only a non-null result with the
                // success code fills the list, and the loading view is stopped after the adapter
                // is set.
                if (result != null && rCode == AMapException.CODE_AMAP_SUCCESS) {
                    ArrayList<PoiItem> poiItems = result.getPois();
                    initLRecyclerData(poiItems);
                    lv_location.stopLoading();
                } else {
                    showLocationError();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }

        });


        // The listener is attached before searchPOIAsyn so the answer is delivered to it; the
        // bound centres the search on the given point with the given radius.
        LatLonPoint ll = new LatLonPoint(latitude, longitude);
        poiSearch.setBound(new PoiSearch.SearchBound(ll, distances));
        poiSearch.searchPOIAsyn();
    }

    public void showLocationError() {
        // Made visible again because the loading view may already be showing the list, and setting
        // the retry text wires the button to the reload listener set in initView.
        Utils.setVisibility(lv_location, View.VISIBLE);
        lv_location.setReloadText("重新加载").stopLoadingError(R.mipmap.defaultpage_load, "定位失败，请重试\n或检查定位权限是否已开放", false);
    }

    public void initLRecyclerData(List<PoiItem> getPOIs) {
        // A new adapter is built on every successful search, so a reload replaces the old rows
        // rather than appending to them.
        BaseRecyclerAdapter<PoiItem, BaseRecycleViewHolder> adapter = new BaseRecyclerAdapter<PoiItem, BaseRecycleViewHolder>(getPOIs, R.layout.news_item_submit_community_address) {
            @Override
            protected void setViewData(BaseRecycleViewHolder recycleViewHolder, PoiItem address, int position) {
                recycleViewHolder.setText(R.id.rtv_address, address.getTitle());
                recycleViewHolder.setText(R.id.rtv_addressMsg, address.getSnippet());
                // TextUtils.equals returns true when both are null and false when only one is, so
                // with no preselected title only a row with a null title is checked; duplicate
                // titles all show as checked.
                boolean isChoiced = TextUtils.equals(address.getTitle(), hasChooseAddress);
                ((ImageView) recycleViewHolder.getView(R.id.civ_choose)).setImageResource(isChoiced ? R.drawable.choice_view_ic_checked : R.drawable.choice_view_ic_unchecked);
            }
        };
        xlv_address.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<PoiItem>() {
            @Override
            public void onItemClick(View v, PoiItem address, int position) {
                // The title is recorded and the rows redrawn before the result is set, then
                // finish() closes the screen; the caller reads the PoiItem under
                // SubmitCommunityAddressBeanKey.
                hasChooseAddress = address.getTitle();
                adapter.notifyDataSetChanged();
                //将地址返回到上个页面
                Intent intent = new Intent();
                intent.putExtra(SubmitCommunityAddressBeanKey, address);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each begin call comes before super and each end call after it, so the instrumentation
        // spans the base class's work.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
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
        // Only one instrumentation call is made here, before super.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    public void getLocationListSuccess(SubmitCommunityAddressResponse response) {
        // Success only stops the loading view; the list itself is filled by the POI search path.
        lv_location.stopLoading();
    }

    public void getLocationListFail(String message, int code) {
        // Shows the same retry error as a failed fix, ignoring message and code.
        showLocationError();
    }
}
