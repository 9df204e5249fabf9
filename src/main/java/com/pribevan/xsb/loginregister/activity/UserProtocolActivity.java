/*
 * Shows the user agreement and privacy policy as HTML in a web view. initView sets the title and
 * registers a load listener that drives the progress bar. After a 400 ms delay it asks the
 * presenter for the agreement. Network results tagged with request code 1 are routed either to the
 * success handler, which loads response.user_agreement into the web view, or to the failure
 * handler, which passes the result to generalNetError. Because the web view is nullable, every use
 * of it is guarded.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.view.webview.OnWebViewLoadListener;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.presenter.UserProtocolPresenter;
import com.pribevan.xsb.loginregister.response.AgreementResponse;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

/**
 * 用户协议、隐私政策
 *
 */
@NBSInstrumented
public class UserProtocolActivity extends GeneralNetProcessorActivity<UserProtocolPresenter> {

    /**
     * Marked nullable, so every access below checks it before use.
     */
    @BindView(R2.id.webView)
    @Nullable
    BaseWebView mWebView;
    @BindView(R2.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * Starts the screen with an explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UserProtocolActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * netRequestCode 1 ties this failure handler and the success handler below to the same
     * request.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onAgreementFail(String msg, int code) {
        // The code, the message and the three flags are handed unchanged to the shared error
        // handler.
        generalNetError(code,msg,false,false,true);
    }
    @MvpNetResult(netRequestCode = 1)
    public void onAgreementSuccess(AgreementResponse response) {
        // Progress is dismissed before the content is loaded, even when the web view is absent.
        disMissProgress();
        if (mWebView != null) {
            // The HTML string is loaded directly as UTF-8 text/html with no base URL and no
            // history URL.
            mWebView.loadDataWithBaseURL(null, response.user_agreement, "text/html", "UTF-8", null);
        }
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

    @Override
    public void initView(final UserProtocolPresenter userProtocolPresenter) {
        super.initView(userProtocolPresenter);
        titleView.setTitle(getString(R.string.user_protocol_and_privacy_title));

        if (mWebView != null){
            mWebView.setOnWebViewLoadListener(new OnWebViewLoadListener() {
                @Override
                public void onLoadUrlProgress(IBaseWebView webView, int progress) {
                    // At progress 100 the bar is hidden. Any other value reshows a hidden bar and
                    // sets the value; for example, 30 leaves the bar visible at 30.
                    if (progress == 100) {
                        mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                    } else {
                        if (mProgressBar.getVisibility() == View.GONE) {
                            mProgressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                        }
                        mProgressBar.setProgress(progress);//设置进度值
                    }
                }

                @Override
                public void onLoadUrlTitle(IBaseWebView webView, String title) {
                }

                @Override
                public void onLoadUrlFinish(IBaseWebView webView, String url) {
                }

                @Override
                public void onLoadUrlErrorCode(IBaseWebView webView, int errorCode) {
                }

            });


        }
        // The agreement request is posted 400 ms later on a new Handler, and it is skipped if the
        // presenter is null.
        new Handler().postDelayed(new Runnable() {
            // Instance field the instrumentation uses to inspect this runnable.
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (userProtocolPresenter != null) {
                    userProtocolPresenter.agreement();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 400);
    }
}
