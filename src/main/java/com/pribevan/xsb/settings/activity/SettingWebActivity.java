package com.pribevan.xsb.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.core.network.okhttp.SSLSocketManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.webview.BaseNativeWebView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.view.webview.OnWebViewLoadListener;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.R2;
import com.pribevan.xsb.settings.application.SettingsApplication;
import com.pribevan.xsb.settings.presenter.SettingsWebPresenter;
import com.pribevan.xsb.settings.utils.AppUtil;
import com.pribevan.xsb.settings.utils.NetGoUtilKt;
import com.pribevan.xsb_core_net.NetGo;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.io.IOException;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@NBSInstrumented
public class SettingWebActivity extends BaseActivity<SettingsWebPresenter> {

    public static final int LOAD_AGREEMENT = 0;
    public static final int LOAD_PRIVACY = 1;
    public static final int LOAD_COPYRIGHT = 2;
    public static final int LOAD_ACCOUNT_LICENSE = 3;
    /**
     * Intent extra key that start writes and initView reads.
     */
    public static final String LOAD_TYPE = "load_type";
    @BindView(R2.id.webView)
    BaseNativeWebView mWebView;
    @BindView(R2.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Its visibility is switched as a unit: showError makes it visible and loadContent hides it.
     */
    @BindView(R2.id.group)
    Group group;
    @BindView(R2.id.tv_error)
    TextView tvError;
    @BindView(R2.id.tv_load)
    TextView tvLoad;
    /**
     * Set once in initView. onResponse later reads it on the OkHttp callback thread to choose
     * which field of the data object to render.
     */
    public int loadType;

    @Override
    public boolean UMengPageAnalytics() {
        return false;
    }

    public static void start(Context context, int loadType) {
        Intent intent = new Intent();
        intent.setClass(context, SettingWebActivity.class);
        intent.putExtra(LOAD_TYPE, loadType);
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports the touch to the NBS gesture instrument before normal dispatch, leaving the
        // dispatch result unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Begin and end markers bracket super.onCreate so the instrumentation can time the base
        // class's creation work.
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
        // Reports a single stop event before super, unlike the other callbacks, which use
        // begin/end pairs.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void initView(SettingsWebPresenter presenter) {
        // A missing extra defaults to LOAD_PRIVACY, so an intent built without start shows the
        // privacy policy.
        loadType = getIntent().getIntExtra(LOAD_TYPE, LOAD_PRIVACY);
        mWebView.setOnWebViewLoadListener(new OnWebViewLoadListener() {
            @Override
            public void onLoadUrlErrorCode(IBaseWebView webView, int error) {

            }

            @Override
            public void onLoadUrlProgress(IBaseWebView webView, int progress) {
                // At 100 the bar is hidden. Any lower value shows it again if it was hidden and
                // updates it, so a later page load that restarts progress brings the bar back.
                if (progress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() == View.GONE)
                        mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(progress);
                }
            }

            @Override
            public void onLoadUrlFinish(IBaseWebView webView, String url) {

            }

            @Override
            public void onLoadUrlTitle(IBaseWebView webView, String title) {
            }
        });
        // Only these two types use the tenant config request and the tvLoad retry label. The other
        // branches have no retry path on this screen.
        if (LOAD_AGREEMENT == loadType || LOAD_PRIVACY == loadType) {
            titleView.setTitle(getString(LOAD_AGREEMENT == loadType ? R.string.settings_user_protocol : R.string.settings_user_privacy));
            // Retry runs the whole request again, with a new progress dialog, timestamp and
            // signature.
            tvLoad.setOnClickListener(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                getTenantConfig();
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            });
            // The first request starts immediately, without the 400 ms delay the other branches
            // use.
            getTenantConfig();
        } else if (LOAD_ACCOUNT_LICENSE == loadType) {
            titleView.setTitle(getString(R.string.settings_user_license));
            // The Handler is created on the calling thread's looper, and the request is posted 400
            // ms later. No progress dialog is shown in this branch, yet both callbacks call
            // disMissProgress.
            new Handler().postDelayed(() -> {
                NetGoUtilKt.netGo(SettingsApplication.getApi().getAccountLicenseRequest(), response -> {
                    disMissProgress();
                    // The value from response.getUrl() is rendered as HTML data rather than
                    // navigated to. With a null base URL the page resolves against about:blank.
                    mWebView.loadDataWithBaseURL(null, response.getUrl(), "text/html", "UTF-8", null);
                    return Unit.INSTANCE;
                }, (message, code) -> {
                    // Failure only shows a toast here; the error group stays hidden.
                    ToastUtils.showToast(this, message);
                    disMissProgress();
                    return Unit.INSTANCE;
                });
            }, 400);
        } else {
            // The title is a fixed literal, whereas the other branches read a string resource.
            titleView.setTitle("版权声明");
            new Handler().postDelayed(() -> {
                showProgressDialog(XSBCoreApplication.getInstance().getString(R.string.xsb_view_loading_string), false);
                NetGo.go(SettingsApplication.getApi().getCopyRightRequest(), simpleResponse -> {
                    disMissProgress();
                    mWebView.loadDataWithBaseURL(null, simpleResponse.copyright_notice, "text/html", "UTF-8", null);
                    return null;
                }, (message, code) -> {
                    disMissProgress();
                    // Failure is shown as bottom text only; the error group stays hidden.
                    ToastUtils.showBottomText(this, message);
                    return null;
                });
            }, 400);

        }
    }

    // 网络请求
    public void getTenantConfig() {
        // The dialog is dismissed on the failure, error and success paths below, either directly
        // or through showError or loadContent.
        showProgressDialog(XSBCoreApplication.getInstance().getString(R.string.xsb_view_loading_string), false);
        String tenantId = XSBCoreApplication.getInstance().getTENANT_ID();
        // The millisecond timestamp is sent in the query and also fed into the signature, so every
        // call, retries included, produces a different signature.
        long timestamp = System.currentTimeMillis();
        String secretKey = "YOUR_TENANT_CONFIG_SECRET";
        // The signature input is the decimal timestamp followed by the secretKey text. For
        // example, a timestamp of 1234 gives "1234" plus that text, which AppUtil.sign turns into
        // the signature parameter.
        String info = timestamp + secretKey;
        String sign = AppUtil.sign(info);
        // Only the scheme and host of the base URL are kept, so any port or path on the base URL
        // is dropped from the request URL.
        Uri parse = Uri.parse(XSBCoreApplication.getInstance().getBaseUrl());
        String scheme = parse.getScheme();
        String host = parse.getHost();
        // The tenant id, timestamp and signature are appended as they are, with no encoding, so
        // they must already be URL-safe.
        String path = "/api/tenant/config?tenant_id=" + tenantId + "&timestamp=" + timestamp + "&signature=" + sign;
        // A new client is built on each call, retries included, with its own SSL socket factory,
        // trust manager, hostname verifier and interceptor.
        OkHttpClient.Builder mClientBuilder = new OkHttpClient.Builder();
        final SSLSocketManager sslSocketManager = new SSLSocketManager();
        mClientBuilder.sslSocketFactory(sslSocketManager.getSSLSocketFactory(), sslSocketManager.getX509TrustManager());
        mClientBuilder.hostnameVerifier(sslSocketManager.getHostnameVerifier());
        // Lets OkHttp retry certain connection failures on its own before onFailure is reached.
        mClientBuilder.retryOnConnectionFailure(true);
        mClientBuilder.addInterceptor(new com.core.network.okhttp.HostOverrideInterceptor());
        Request request = new Request.Builder().url(scheme + "://" + host + path).build();
        // NBS builds the client from the builder so the call is instrumented. enqueue below runs
        // the call asynchronously.
        Call call = NBSOkHttp3Instrumentation.builderInit(mClientBuilder).newCall(request);

        // These callbacks run on an OkHttp background thread, so UI updates go through
        // runOnUiThread, both in showError and in the success branch.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
                disMissProgress();

                showError("网络请求失败，请重试");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                LogUtils.debug("------------getTenantConfig-------->-->" + response.code());
                // Only HTTP 200 counts as success, and the body is read only in that case. Any
                // other status shows the generic error.
                if (response.code() == 200) {
                    String responseString = response.body().string();
                    JSONObject resultObject = JSON.parseObject(responseString);
                    // The body must be a JSON object with an integer "code". A code of 0 means
                    // "data" holds the texts; any other code shows the error.
                    if (resultObject.getInteger("code") == 0) {
                        JSONObject dataObject = resultObject.getJSONObject("data");
                        String content = null;
                        // The field is chosen by loadType: user_agreement for 0 and privacy_policy
                        // for 1. For any other type, content stays null.
                        if (loadType == LOAD_AGREEMENT) {
                            content = dataObject.getString("user_agreement");
                        } else {
                            if (loadType == LOAD_PRIVACY) {
                                content = dataObject.getString("privacy_policy");
                            }
                        }
                        if (loadType == LOAD_AGREEMENT || loadType == LOAD_PRIVACY) {
                            String head = "";
                            String bottom = "";
                            // There are three cases. With no "<html" at all, the text is wrapped
                            // in a full document, so "<p>Terms</p>" becomes the doctype, the head
                            // and "<body>\n<p>Terms</p>\n</body>\n</html>". With "<html" but no
                            // "<head>", a head block is added after the html tag. With "<head>",
                            // the meta and styles are inserted into the existing head.
                            if (!content.contains("<html")) {
                                head = "<!DOCTYPE html>\n" +
                                        "<html>\n" +
                                        "<head>\n" +
                                        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n" +
                                        "\n" +
                                        "<style>\n" +
                                        "   body{\n" +
                                        "   \tmargin: 0;\n" +
                                        "   \tbackground: white;\n" +
                                        "    word-break: break-all;\n" +
                                        "    padding: 0 12px;\n" +
                                        "   }\n" +
                                        "   .no-exist {\n" +
                                        "    background-color: white;\n" +
                                        "    text-align: center;\n" +
                                        "   }\n" +
                                        "    .no-exist img{\n" +
                                        "      width: 160px;\n" +
                                        "      height: 160px;\n" +
                                        "      margin-top: 29%;\n" +
                                        "    }\n" +
                                        "    .no-exist-text {\n" +
                                        "      margin-top: 3%;\n" +
                                        "      text-align: center;\n" +
                                        "      color: #8e96a9;\n" +
                                        "      font-size: 14px;\n" +
                                        "    }\n" +
                                        "  </style>\n" +
                                        "\n" +
                                        "</head>\n" +
                                        "<body>\n";
                                bottom = "\n</body>\n" +
                                        "</html>";
                                content = head + content + bottom;
                            } else {
                                // Only the exact text "<head>" matches. A tag such as "<head
                                // lang=...>" fails the test, so this branch adds a second head
                                // after "<html>".
                                if (!content.contains("<head>")) {
                                    head = "<html>\n" +
                                            "<head>\n" +
                                            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n" +
                                            "<style>\n" +
                                            "   body{\n" +
                                            "   \tmargin: 0;\n" +
                                            "   \tbackground: white;\n" +
                                            "    word-break: break-all;\n" +
                                            "    padding: 0 12px;\n" +
                                            "   }\n" +
                                            "   .no-exist {\n" +
                                            "    background-color: white;\n" +
                                            "    text-align: center;\n" +
                                            "   }\n" +
                                            "    .no-exist img{\n" +
                                            "      width: 160px;\n" +
                                            "      height: 160px;\n" +
                                            "      margin-top: 29%;\n" +
                                            "    }\n" +
                                            "    .no-exist-text {\n" +
                                            "      margin-top: 3%;\n" +
                                            "      text-align: center;\n" +
                                            "      color: #8e96a9;\n" +
                                            "      font-size: 14px;\n" +
                                            "    }\n" +
                                            "  </style>\n" +
                                            "\n" +
                                            "</head>\n";
                                    // Replaces every exact "<html>". A tag with attributes is not
                                    // matched, and in that case the content is left without the
                                    // injected head.
                                    content = content.replace("<html>", head);
                                } else {
                                    // This block leaves out a closing head tag, because the page's
                                    // own head contents and its closing tag follow the replaced
                                    // "<head>".
                                    head = "<head>\n" +
                                            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n" +
                                            "<style>\n" +
                                            "   body{\n" +
                                            "   \tmargin: 0;\n" +
                                            "   \tbackground: white;\n" +
                                            "    word-break: break-all;\n" +
                                            "    padding: 0 12px;\n" +
                                            "   }\n" +
                                            "   .no-exist {\n" +
                                            "    background-color: white;\n" +
                                            "    text-align: center;\n" +
                                            "   }\n" +
                                            "    .no-exist img{\n" +
                                            "      width: 160px;\n" +
                                            "      height: 160px;\n" +
                                            "      margin-top: 29%;\n" +
                                            "    }\n" +
                                            "    .no-exist-text {\n" +
                                            "      margin-top: 3%;\n" +
                                            "      text-align: center;\n" +
                                            "      color: #8e96a9;\n" +
                                            "      font-size: 14px;\n" +
                                            "    }\n" +
                                            "  </style>\n" +
                                            "\n";
                                    // The injected meta and styles come before the page's own head
                                    // contents, so styles the page defines later in its head can
                                    // override them.
                                    content = content.replace("<head>", head);
                                }
                            }
                        }
                        // Copied into an effectively final local so the lambda can capture it,
                        // since content is reassigned above.
                        String finalContent = content;
                        runOnUiThread(() -> {
                            loadContent(finalContent);
                        });
                    } else {
                        showError("网络请求失败，请重试");
                    }
                } else {
                    showError("网络请求失败，请重试");
                }
            }
        });
    }

    /**
     * Safe to call from any thread because all of its work is posted to the UI thread. If the
     * network is unavailable when it runs, a fixed offline message replaces msg.
     */
    public void showError(String msg) {
        runOnUiThread(() -> {
            disMissProgress();
            String errmsg = msg;
            if (!NetUtils.isNetworkAvailable(SettingWebActivity.this)) {
                errmsg = "当前网络不可用，点击重试";
            }
            tvError.setText(errmsg);
            group.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Must run on the UI thread; onResponse reaches it through runOnUiThread. Hiding the group
     * means a successful retry clears an earlier error.
     */
    private void loadContent(String content) {
        disMissProgress();
        group.setVisibility(View.GONE);
        mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }


}
