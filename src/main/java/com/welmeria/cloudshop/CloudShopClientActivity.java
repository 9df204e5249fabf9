/*
 * Opens the cloud shop web page in a client fragment. It takes the target URL from the launch
 * intent's "url" query parameter, falling back to a default. A logged-in user whose URL passes the
 * host check first gets a URL from CloudRequest built with their account id and session token, and
 * the fragment gets that URL plus the current user id. Otherwise the fragment is added straight
 * away with an empty user id. The remaining overrides only wrap the base class with
 * performance-tracking hooks.
 */
package com.welmeria.cloudshop;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dravator.client.ui.activity.AbsClientActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

@NBSInstrumented
public class CloudShopClientActivity extends AbsClientActivity {
    private static final String DEFAULT_O2O_URL = "https://shop.example/statics/cloud-application-o2o-user-h5";

    private String o2oUrl = DEFAULT_O2O_URL;

    private static boolean isO2oHost(String url) {
        Uri uri = Uri.parse(url);
        String host = Uri.parse(DEFAULT_O2O_URL).getHost();
        return "https".equalsIgnoreCase(uri.getScheme()) && host != null && host.equalsIgnoreCase(uri.getHost());
    }

    private void loadData(String userId, String token, String o2oUrl) {
        new CloudRequest().request(this, userId, token, o2oUrl, new CloudRequest.CloudRequestCallback() {
            @Override
            public void onResult(String url) {
                // The account is read again when the callback runs, so a logout in between yields
                // an empty id rather than a crash.
                String userId = "";
                XSBCoreApplication xsbCoreApplication = XSBCoreApplication.getInstance();
                if (xsbCoreApplication != null && XSBCoreApplication.getInstance().getAccount() != null) {
                    userId = XSBCoreApplication.getInstance().getAccount().id;
                }
                if (userId == null) {
                    userId = "";
                }
                // Adding happens inside the callback, so no fragment is shown until CloudRequest
                // answers.
                CloudShopClientActivity.this.add(CloudShopClientFragment.newInstance(url, userId));
            }
        });
    }


    @Override
    public void addClientFragment() {
        Uri data = getIntent().getData();
        if (data != null) {
            String url = data.getQueryParameter("url");
            if (!TextUtils.isEmpty(url)) {
                // An empty or missing parameter keeps the default; any other value replaces
                // o2oUrl, which getUrl() then also returns.
                o2oUrl = url;
            }
        }

        // The account id and session token are sent only when the URL passes isO2oHost. This
        // branch assumes getAccount() and getSessionId() are non-null whenever isLogin() is true.
        if (XSBCoreApplication.getInstance().isLogin() && isO2oHost(o2oUrl)) {
            loadData(XSBCoreApplication.getInstance().getAccount().id, XSBCoreApplication.getInstance().getSessionId().id, o2oUrl);
        } else {
            add(CloudShopClientFragment.newInstance(o2oUrl, ""));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getContentLayout() {
        return super.getContentLayout();
    }

    @Override
    public String getUrl() {
        return o2oUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Performance hooks bracket the super call so the tracked time covers only the base
        // class's work.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onReceiveTitle(String title) {
        super.onReceiveTitle(title);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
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
        // Here the stop is recorded before super runs, not around it.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void setStatusBar() {
        super.setStatusBar();
    }

    @Override
    public void setTitleBar() {
        super.setTitleBar();
    }
}
