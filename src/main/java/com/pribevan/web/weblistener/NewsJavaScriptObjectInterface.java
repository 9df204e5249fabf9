/*
 * The object a page's JavaScript sees, plus static helpers that answer the page. Page calls are
 * moved to the UI thread by post, and the page actions do anything only when the activity is a
 * BaseWebActivity. Answers go back either through loadJS on the screen's web view or straight onto
 * a given BaseWebView. onDestroy drops the activity and screen, after which both post and loadJS
 * do nothing.
 */
package com.pribevan.web.weblistener;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.web.IWebView;
import com.pribevan.web.MapHelper;

import java.util.Map;

/**
 * The native side of a web page: the object BaseWebPresenter puts on the page's web view. Native
 * results (location, permissions, activity results) go back to the page as calls of its global JS
 * functions, built by getJs: javascript:name({...params as JSON}).
 */
public class NewsJavaScriptObjectInterface<V extends IWebView> {
    /** The name under which the page sees this object. */
    public static final String JS_NAME = "xsb_native";

    /**
     * Both are nulled by onDestroy, and every instance method that uses them checks for null
     * first.
     */
    private Activity activity;
    private V webView;
    /**
     * False until setSupportShare; initTitleView reads it to decide on the share button.
     */
    private boolean supportShare;

    public NewsJavaScriptObjectInterface(Activity activity, V webView) {
        this.activity = activity;
        this.webView = webView;
    }

    // the picture browser (route NewsPicBrowseActivity) on pictures of a page: all of them
    // (STRING_ARRAY_KEY, "HEADER:" then the addresses with "@:@" between) and the tapped one (STRING_KEY)
    public static android.os.Bundle toPicBrowseBundle(String allImg, String current) {
        android.os.Bundle bundle = new android.os.Bundle();
        // allImg is stored as given, not split or checked.
        bundle.putString("STRING_ARRAY_KEY", allImg);
        bundle.putString("STRING_KEY", current);
        return bundle;
    }

    public static void jumpToNewsPicBrowseActivity(android.content.Context context, android.os.Bundle bundle) {
        com.pribevan.mvp.utils.JumpUtils.activityJump(context, "/NewsPicBrowseActivity", bundle);
    }

    public static String getJs(String function, Map<String, Object> params) {
        // Example: net_change with {type: "wifi"} gives javascript:net_change({"type":"wifi"}),
        // and null params give javascript:net_change().
        return "javascript:" + function + "(" + (params == null ? "" : JSON.toJSONString(params)) + ")";
    }

    public Activity getActivity() {
        return activity;
    }

    /** Whether the page may be shared (its URL's supportShare flag). */
    public void setSupportShare(boolean supportShare) {
        this.supportShare = supportShare;
    }

    public boolean isSupportShare() {
        return supportShare;
    }

    /** Calls the page's JS function with these parameters; nothing once the page is gone. */
    public void loadJS(String function, Map<String, Object> params) {
        // webView is the screen, not the web view, and its getWebView is asked each time, so a
        // screen whose page is gone gets nothing.
        IBaseWebView view = webView == null ? null : webView.getWebView();
        if (view != null) {
            view.loadUrl(getJs(function, params));
        }
    }

    /** The name a page gets for the platform a share went to. */
    public String getShareTo(PlatformType platformType) {
        if (platformType == null) {
            return "share";
        }
        switch (platformType) {
            case WEIXIN:
                return "wechat";
            case WEIXIN_CIRCLE:
                return "moments";
            case QQ:
                return "qq";
            case QZONE:
                return "qzone";
            case SINA:
                return "weibo";
            case DINGDING:
                return "dingding";
            default:
                return "share";
        }
    }

    /** The page asks to share (JSON: title, shareSummary, link, imgUrl); the result comes back in get_share_result. */
    @JavascriptInterface
    public void share(String data) {
        // ShareRunnable gets false here and true from set_share, and that flag is the only thing
        // separating the two calls.
        post(new ShareRunnable(this, data, false));
    }

    /** The page sets what the share button of the screen shares; set_share answers success 1 or 0. */
    @JavascriptInterface
    public void set_share(String data) {
        post(new ShareRunnable(this, data, true));
    }

    /** The page asks its screen to play the article, to hide or show the title bar, to turn swipe back off or on. */
    @JavascriptInterface
    public void playVoice() {
        // Each argument is captured when the call is posted, so the UI thread acts on the page's
        // value.
        post(() -> { if (activity instanceof BaseWebActivity) ((BaseWebActivity) activity).playVoice(); });
    }

    @JavascriptInterface
    public void toggleNavigationBar(boolean isHidden) {
        post(() -> { if (activity instanceof BaseWebActivity) ((BaseWebActivity) activity).toggleNavigationBar(isHidden); });
    }

    @JavascriptInterface
    public void toggleSwipeBack(boolean enable) {
        post(() -> { if (activity instanceof BaseWebActivity) ((BaseWebActivity) activity).toggleSwipeBack(enable); });
    }

    /**
     * Page calls come in on a JavaScript bridge thread, not the UI thread. runOnUiThread moves
     * them over, and after onDestroy they are dropped.
     */
    private void post(Runnable runnable) {
        Activity host = activity;
        if (host != null) {
            host.runOnUiThread(runnable);
        }
    }

    public void onDestroy() {
        // After this, loadJS and post do nothing, and getActivity returns null.
        activity = null;
        webView = null;
    }

    /** Hands the located position to the page (get_location_result). */
    public static void onLocationCallBack(BaseWebView webView, AMapLocation location) {
        // Unlike loadJS, this loads on the given web view directly, so it needs no bridge.
        if (webView == null || location == null) {
            return;
        }
        // fastjson leaves null map values out by default, so a missing city or address is absent
        // from the object rather than null.
        webView.loadUrl(getJs("get_location_result", MapHelper.create()
                .put("latitude", location.getLatitude())
                .put("longitude", location.getLongitude())
                .put("city", location.getCity())
                .put("address", location.getAddress())
                .put("errorCode", location.getErrorCode()).build()));
    }

    /** Tells the page which of the permissions it waited for were granted. */
    public static void onRequestPermissionsResult(NewsJavaScriptObjectInterface<?> jsInterface, int requestCode,
                                                  String[] permissions, int[] grantResults, BaseWebView webView) {
        // webView is only checked here; the answers go through jsInterface's own screen, not this
        // web view.
        if (jsInterface == null || webView == null || permissions == null || grantResults == null) {
            return;
        }
        // Each permission gets one permission_result call, stopping at the shorter array. Example:
        // two permissions with [GRANTED, DENIED] send "1" and then "0".
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            jsInterface.loadJS("permission_result", MapHelper.create().put("requestCode", requestCode)
                    .put("permission", permissions[i])
                    .put("granted", grantResults[i] == PackageManager.PERMISSION_GRANTED ? "1" : "0").build());
        }
    }

    /** Tells the page that a screen it opened has returned (with its result code). */
    public static void onActivityResult(NewsJavaScriptObjectInterface<?> jsInterface, int resultCode, int requestCode,
                                        BaseWebView webView, Intent data) {
        if (jsInterface == null || webView == null) {
            return;
        }
        // Only RESULT_OK gives success "1". A cancel or any other code gives "0", and data is not
        // passed on.
        jsInterface.loadJS("activity_result", MapHelper.create().put("requestCode", requestCode)
                .put("success", resultCode == Activity.RESULT_OK ? "1" : "0").build());
    }
}
