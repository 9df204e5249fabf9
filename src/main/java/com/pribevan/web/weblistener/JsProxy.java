/*
 * Forwards native results to a page's jsProxy_* functions. A location, a permission outcome or an
 * activity result each becomes one javascript: call through getJs on the web view of the view it
 * holds. getInstance makes a new proxy on every call. onDestroy drops the view, after which every
 * call does nothing.
 */
package com.pribevan.web.weblistener;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.amap.api.location.AMapLocation;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.web.IWebView;
import com.pribevan.web.MapHelper;

import java.util.List;

/**
 * The second JS channel of a page (one per load): the same native results as the bridge, sent to
 * the page's jsProxy_* functions while its view lives; onDestroy ends it.
 */
public class JsProxy<V extends IBaseView> {
    private V view;

    private JsProxy(V view) {
        this.view = view;
    }

    public static <V extends IBaseView> JsProxy<V> getInstance(V view) {
        return new JsProxy<>(view);
    }

    private void call(String function, MapHelper params) {
        // instanceof is false for a null view, so a destroyed proxy, or a view that is not an
        // IWebView, sends nothing.
        IBaseWebView webView = view instanceof IWebView ? ((IWebView) view).getWebView() : null;
        if (webView != null) {
            webView.loadUrl(NewsJavaScriptObjectInterface.getJs(function, params.build()));
        }
    }

    public void onGetLocation(AMapLocation location, int errorCode) {
        if (location == null) {
            return;
        }
        call("jsProxy_location", MapHelper.create().put("latitude", location.getLatitude())
                .put("longitude", location.getLongitude()).put("errorCode", errorCode));
    }

    /** grantResults holds Integer (or int[] entries, the first of which counts). */
    public void onRequestPermissionsResult(int requestCode, List<String> permissions, List<?> grantResults) {
        // An empty list counts as denied, and otherwise every entry must be granted. Example:
        // [GRANTED, int[]{GRANTED}] sends "1". [GRANTED, int[]{}] sends "0", because an empty
        // array reads as -1.
        boolean granted = !grantResults.isEmpty();
        for (Object result : grantResults) {
            int value = result instanceof int[] ? (((int[]) result).length > 0 ? ((int[]) result)[0] : -1) : (Integer) result;
            granted &= value == PackageManager.PERMISSION_GRANTED;
        }
        call("jsProxy_permission", MapHelper.create().put("requestCode", requestCode).put("granted", granted ? "1" : "0"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        call("jsProxy_activity_result", MapHelper.create().put("requestCode", requestCode).put("resultCode", resultCode));
    }

    public void onDestroy() {
        view = null;
    }
}
