/*
 * Second confirmation screen for deleting the account. It shows a description filled with the app
 * name. A tap on the withdraw button sends a logout request with logout set to true. On success it
 * stores the returned account and session in the core application and rebinds the push client id.
 * It then closes the account-detail and mine-info screens, finishes itself, updates statistics
 * user info and sends a local login-success broadcast. On failure it shows the error message as a
 * toast.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.application.LoginRegisterApplication;
import com.pribevan.xsb.loginregister.request.LogOutRequest;
import com.pribevan.xsb.loginregister.response.LogoutResponse;
import com.pribevan.xsb.loginregister.utils.LoginManager;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.activity.MineInfoActivity;
import com.pribevan.xsb_statistics.SWUtil;

/**
 * 注销账号二次确认
 *
 */
@NBSInstrumented
public class WithDrawAccountActivity extends BaseActivity {


    @BindView(R2.id.tv_desc)
    TextView tvDesc;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WithDrawAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initView(IBasePresenter iBasePresenter) {
        String appName = getResources().getString(R.string.app_name);
        // Every placeholder in the description is filled with the same app name, passed five
        // times.
        String text = String.format(getResources().getString(R.string.loginregister_withdraw_desc),
                appName,appName,appName,appName,appName);
        tvDesc.setText(text);
    }

    /**
     * Only delegates to super, so back navigation behaves as in the base class.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R2.id.tv_withDraw)
    @QtDataInstrumented
    public void onClick(View view) {
        // The enter/exit instrumentation calls bracket both the request and the click tracking.
        NBSActionInstrumentation.onClickEventEnter(view);
        LogOutRequest request = new LogOutRequest();
        // The request sends logout set to true.
        request.logout = true;
        // The task is created with code 0, and its result is delivered to the @MvpNetResult
        // methods below.
        CreateTaskFactory.createTask(this, LoginRegisterApplication.getApi().logout(request), 0);
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @MvpNetResult(isSuccess = false)
    public void onLogoutFail(String error_msg, int code) {
        ToastUtils.showError(this, error_msg);
    }

    @MvpNetResult
    public void onLogoutSuccess(LogoutResponse response) {
        // The account and session from the response replace the current ones before the push
        // client id is rebound.
        XSBCoreApplication.getInstance().setAccount(response.account);
        XSBCoreApplication.getInstance().setSessionId(response.session);
        XSBCoreApplication.getInstance().bindPushCliendId();
        ToastUtils.showSuccess(this, "账号注销成功");
        // The result is set before finish(), so the caller sees RESULT_OK.
        setResult(RESULT_OK);
        // AccountDetailActivity is closed through both AppManager and LoginManager, then the
        // mine-info screen is closed.
        AppManager.getAppManager().finishActivity(AccountDetailActivity.class);
        LoginManager.getInstance().closeActivity(this, AccountDetailActivity.class);
        AppManager.getAppManager().finishActivity(MineInfoActivity.class);
        finish();
        Account account = response.account;
        // Statistics user info is updated only when the response carries an account.
        if (account != null) SWUtil.setUserInfo(account.id,account.nick_name);
        // The intent goes out through LocalBroadcastManager, so only receivers registered in this
        // app get it.
        Intent intent=new Intent("com.pribevan.xsb.login.success");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();}

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();}

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);super.onStart();
        NBSAppInstrumentation.activityStartEndIns();}

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);super.onStop();}
}
