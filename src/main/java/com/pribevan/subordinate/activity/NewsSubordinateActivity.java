/*
 * Hosts a SubordinateFragment for an id and title read from the launch intent. When isInitUpData
 * is true and the id is non-empty, it first sends a save-choice request for that id. The fragment
 * is added only when that request succeeds. On failure, the loading view shows the error and its
 * reload action repeats the request. The FragmentTransaction begun in initView is kept in a field
 * and committed either at once or later in upDataSuccess. The public getters give overridable
 * hooks for the parameter source, default title, fragment type and whether the request is sent.
 */
package com.pribevan.subordinate.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.subordinate.request.SaveChooseSubordinateRequest;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;

@NBSInstrumented
public class NewsSubordinateActivity extends BaseActivity {
    /**
     * Intent keys read through JumpUtils for the title and the id.
     */
    public static  final String titleKey="name";
    public static  final String idKey="id";
    public static  final String codeKey="code";
    @BindView(R2.id.loadingView)
     LoadingView loadingView;
    /**
     * Both fields are created in initView; upDataSuccess depends on them being set there first.
     */
    SubordinateFragment fragment;
    FragmentTransaction transaction;



    @Override
    public void initView(IBasePresenter presenter) {
        LogUtils.log("-------------NewsSubordinateActivity-------->"+getIntent().getDataString());
        String title=JumpUtils.getString(titleKey,getIntent());
        // A missing title falls back to the string resource from getDefaultTitle.
        if(title==null)title=getDefaultTitle();
        String id=getParam(idKey);
        fragment= getFragment(id);
        transaction = getSupportFragmentManager().beginTransaction();//开启Fragment事务
        // The title and id are handed to the fragment before it is attached to any container.
        fragment.setTitle(title, id, true);
        // A null or empty id skips the request and shows the fragment immediately, even though
        // isInitUpData is true.
        if(isInitUpData()&&!TextUtils.isEmpty(id)){//需要初始化数据
            Utils.setVisibility(loadingView, View.VISIBLE);
            loadingView.setReloadListener(new LoadingView.ReloadListener() {
                @Override
                public boolean reLoad(View v) {
                    // Retry reuses the id captured from initView and reports that the reload was
                    // handled.
                    loadData(id);
                    return true;
                }
            });
            loadData(id);
        }else{

            Utils.setVisibility(loadingView, View.GONE);
            // commitAllowingStateLoss lets the add go through even if the activity state has
            // already been saved.
            transaction.add(R.id.fl_content,fragment).commitAllowingStateLoss();
        }
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                finish();
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Because tv_change is GONE, the visibility check in onClick fails and the switch branch
        // does not run.
        Utils.setVisibility(tv_change, View.GONE);//隐藏掉，不让切换
    }

    public String getParam(String key){
        return JumpUtils.getString(key,getIntent());
    }

    public String getDefaultTitle(){
        return getString(R.string.news_subordinate_title);
    }

    public SubordinateFragment<?> getFragment(String id) {
         SubordinateFragment fragment=new SubordinateFragment<>();
        fragment.setParam(id);
        return fragment;
    }

    /**
     * Always true here, so every non-empty id goes through the save request before the fragment
     * appears.
     */
    public boolean isInitUpData(){
        return true;
    }

    /**
     * Posts the id as area_id with request code 0; the outcome comes back through the
     * MvpNetResult-annotated methods below.
     */
    public void loadData(String area_id){
        SaveChooseSubordinateRequest request=new SaveChooseSubordinateRequest() ;
        request.area_id=area_id;
        CreateTaskFactory.createTask(this,NewsApplication.getApi().saveChooseSubordinate(request),0);
    }

    @MvpNetResult(isSuccess = false)
    public void upDataFail(String msg, int code) {
      // Shows the message and code in the loading view, whose reload listener from initView sends
      // the request again.
      Utils.showLoadingFailWithMessage(loadingView,msg,code);

    }

    @MvpNetResult
    public void upDataSuccess(BaseResponse response) {
        // Commits the transaction begun in initView, attaching the fragment only after the server
        // accepted the choice.
        transaction.add(R.id.fl_content,fragment).commitAllowingStateLoss();
        loadingView.stopLoading();
    }

    @BindView(R2.id.tv_title_title) TextView tv_title_title;
    /**
     * A String overload that writes to the custom title bar view rather than the window title.
     */
    public void setTitle(String title) {
        tv_title_title.setText(title);
    }

    @OnClick(R2.id.tv_change)
    @QtDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Acts only while the switch view is visible and the fragment is both added and showing.
        if (view.getId() == R.id.tv_change && view.getVisibility()== View.VISIBLE) {//是该城市的切换
            if (fragment.isAdded()&&fragment.isVisible())
                fragment.getRightJumpPath();
        }
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
    @BindView(R2.id.tv_change) public TextView tv_change;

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
