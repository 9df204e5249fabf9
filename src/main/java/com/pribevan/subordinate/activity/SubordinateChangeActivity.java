/*
 * Lists areas so the user can pick a subordinate one. initView sets up the list and adapter, marks
 * the current choice from the intent, and asks the presenter for all areas (result code 1). On
 * success, the adapter gets the areas, currentChoose is replaced by the server's own_area, and the
 * title shows its name. Tapping a different area asks the presenter to save it (code 2). A
 * successful save caches the choice, returns RESULT_OK and closes the screen. Tapping the current
 * area just closes. A failed list load shows a reload action, and retrying repeats the list
 * request.
 */
package com.pribevan.subordinate.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.subordinate.adapter.SubordinateChangeAdapter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_local.presenter.LocalChangeCityPresenter;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news_common.bean.NewsTab;

@NBSInstrumented
public class SubordinateChangeActivity extends BaseActivity<LocalChangeCityPresenter> implements OnItemClickListener<NewsTab>, LoadingView.ReloadListener {
    @BindView(R2.id.xrv_data) RecyclerView xrv_data;
    SubordinateChangeAdapter adapter;
    private final static int spanCount = 4;
    /**
     * Cache key under which the saved choice is stored after a successful save.
     */
    public static final String cacheSubordinateKey="cacheSubordinateKey";
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;
    /**
     * Starts as the intent extra and is overwritten by own_area once the list loads; onItemClick
     * compares taps against it.
     */
    NewsTab currentChoose;


    @Override
    public void initView(LocalChangeCityPresenter presenter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // May be null if the caller passed no extra; setTitle and the adapter marker then have no
        // choice to show.
        currentChoose = getIntent().getParcelableExtra("STRING_KEY");
        xrv_data.setLayoutManager(layoutManager);
        adapter = new SubordinateChangeAdapter(R.layout.news_local_item_change_city);
        xrv_data.setAdapter(adapter);
        // The adapter's highlight is set from the intent value at this point, before any server
        // data arrives.
        adapter.setCurrentChoose(currentChoose);
        adapter.setOnItemClickListener(this);
        lv_loading.setReloadListener(this);
        getAllSubordinate();
    }

    public void getAllSubordinate(){
          presenter.getOtherCity();
    }

    @MvpNetResult(netRequestCode = 1)
    public void getTabSuccess(OtherCityListResponse response) {//获取所有的城市
        // The list and the title are filled only here, so both stay empty until request 1
        // succeeds.
        adapter.setData(response.areas);
        currentChoose=response.own_area;
        setTitle();
        disMissProgress();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getTabFail(String msg, int code) {
      Utils.showLoadingFail(lv_loading,code);
    }

    @MvpNetResult(netRequestCode = 2)
    public void onSaveChooseSuccess(BaseResponse response,NewsTab data) {//选中该城市
        NewsFragmentPresenter.saveCacheChooseSubordinate(cacheSubordinateKey,data);
        // RESULT_OK tells the caller that a new area was saved; closing without a change sets no
        // result.
        setResult(RESULT_OK);
        finish();
    }
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void onSaveChooseFail(String msg, int code) {
        // A failed save only shows a toast, which leaves the list open for another try.
        ToastUtils.showTopText(this,msg);
    }

    @Override
    public void onItemClick(View view, NewsTab data, int position) {
        // Choosing the area already selected closes the screen without a save request.
        if(data.equals(currentChoose)){
            finish();
        }else{
            presenter.saveChooseSubordinate(data);
        }
    }
    public void setTitle(){
        // Formats the title resource with the current area's name, and shows an empty title when
        // there is no choice.
        if(currentChoose!=null){
            titleView.setTitle(String.format(getString(R.string.news_activity_subordinate_change_subordinate_title),currentChoose.name));
        }else{
            titleView.setTitle("");
        }

    }

    /**
     * Progress is shown inside the embedded loading view instead of a separate dialog.
     */
    @Override public void disMissProgress() {
        lv_loading.stopLoading();
    }

    @Override public void showProgressDialog(String content) {
        lv_loading.startLoading(content);
    }

    @Override
    public boolean reLoad(View view) {
        getAllSubordinate();
        return true;
    }

    /**
     * This override and the lifecycle overrides below forward to super and wrap the call with
     * performance-monitoring begin and end hooks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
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
