/*
 * A web activity that shows a DuiBa page. When the launching intent's SHOPPING_isFromShoppingKEY
 * extra is 1, it loads the intent's redirect URL directly. Otherwise it sends a DuiBaRequest
 * carrying that redirect through CreateTaskFactory and loads the URL handed back to getSuccess.
 * The request object is shared state: getSuccess overwrites its redirect with each non-empty
 * returned URL, so retries and login broadcasts send the latest URL. A local broadcast receiver
 * registered in initView repeats the request on login_action or oa_action while the user is logged
 * in, and onDestroy unregisters it.
 */
package com.pribevan.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.web.bean.DuiBaRequest;
import com.pribevan.web.bean.DuiBaResponse;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

@NBSInstrumented
public class ShoppingActivity extends BaseWebActivity {


    /**
     * Intent extra keys read in initView and getWebUrl; a caller puts the page URL under
     * SHOPPING_redirectKEY and 1 under SHOPPING_isFromShoppingKEY to skip the network lookup.
     */
    public static String SHOPPING_redirectKEY, SHOPPING_isFromShoppingKEY;

    static {
        SHOPPING_redirectKEY = "redirect";//URL
        SHOPPING_isFromShoppingKEY = "SHOPPING_isFromShoppingKEY";
    }

    /**
     * Redirect URL from the launching intent, captured once in initView and used as the first
     * value of request.redirect.
     */
    public String firstRedirect;
    LoginReceiver loginReceiver;

    int isFromShopping;

    /**
     * Built in initView before the first loadNetData call; every later lookup reuses this same
     * object.
     */
    DuiBaRequest request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();

    }

    /**
     * Left empty: loading starts from initView instead, by either the direct or the network path.
     */
    @Override
    protected void loadData() {

    }

    /**
     * The retry hook always repeats the network lookup, even when the page was first opened
     * directly from the intent URL, and returns true.
     */
    @Override
    public boolean reLoad(View v) {
        loadNetData();
        return true;
    }

    /*进行网络请求出完整的url*/
    public void loadNetData() {

        // The result comes back through this class's @MvpNetResult methods: getSuccess on success,
        // getFail otherwise.
        CreateTaskFactory.createTask(this, NewsApplication.getApi().getDuiBaUrl(request), 0);

    }

    @Override
    public void initView(BaseWebPresenter presenter) {
        super.initView(presenter);
        firstRedirect = getWebUrl();//第一次通过这个奖进行一些初始设置提取
        request = new DuiBaRequest();
        request.redirect = firstRedirect;

        // Only the value 1 loads the intent URL directly; any other value, such as 0 or 2, takes
        // the network path.
        isFromShopping = JumpUtils.getInt(SHOPPING_isFromShoppingKEY, getIntent());//是否是从我的界面点击进入，否则就是从积分页面进入

        if (isFromShopping == 1) {//直接加载url
            loadWebUrlData(firstRedirect);
        } else { //从积分进入
            loadNetData();//获取地址，再加载
        }


        // Registered after the first load has started, so a login completed while this page is
        // open triggers another lookup; both actions share one receiver.
        loginReceiver = new LoginReceiver();
        IntentFilter intentFilter = new IntentFilter("login_action");
        intentFilter.addAction("oa_action");
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, intentFilter);


    }


    @Override
    public String getWebUrl() {
        return JumpUtils.getString(SHOPPING_redirectKEY, getIntent());
    }

    /**
     * An empty or null url is routed into getFail with action 0, so the user sees the same toast
     * and loading-failure view as for a network error.
     */
    @MvpNetResult
    public void getSuccess(DuiBaResponse bean) {
        if (TextUtils.isEmpty(bean.url))//如果返回的地址为空字符串
        {
            disMissProgress();
            getFail("没有获取到数据，请重试", 0);
        } else {
            openNewActivity = false;
            // Stores the returned url in request.redirect before loading it, so the next
            // loadNetData sends this URL rather than the intent's first redirect.
            loadWebUrlData(this.request.redirect = bean.url);//url不为空才进行赋值
        }

    }

    public boolean openNewActivity = true;

    /**
     * Called by the network layer on failure and by getSuccess on an empty url; action is passed
     * unchanged to the loading-fail view.
     */
    @MvpNetResult(isSuccess = false)
    public void getFail(String failStr, int action) {
        ToastUtils.showToast(this, failStr);
        disMissProgress();
        Utils.showLoadingFail(lv_loading, action);
    }


    /**
     * Repeats the lookup only when XSBCoreApplication reports a logged-in user; the broadcast's
     * action and extras are not read.
     */
    public class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (XSBCoreApplication.getInstance().isLogin())
                loadNetData();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView; exceptions from unregistering are caught and
        // ignored, so destroy still completes.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
        } catch (Exception e) {

        }

    }

    /**
     * This and the remaining lifecycle and key overrides report to instrumentation hooks around
     * the superclass call and return its result unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }


}
