/*
 * Sets up the web error view's retry text. A tap inflates a fresh BaseWebView from a layout, gives
 * it the caller's id and inserts it at the given child index of the parent. It then hides the
 * error text and hands the new view to the listener. setRetryClickListener needs a view with id
 * tv_webError inside the parent, since the lookup result is used directly.
 */
package com.pribevan.web;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.utils.Utils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb_news.R;

@NBSInstrumented
public class WebCrashUtils {

    /**
     * 点击错误提示后重新添加Webview实例, 并隐藏该提示.
     */
    @QtDataInstrumented
    private static void addWebInstance(ViewGroup parentView, int webViewId, int index,
                                       OnClickListener listener, View clickView) {
        NBSActionInstrumentation.onClickEventEnter(clickView);
        // Inflated with attachToRoot false, so layout params come from parentView while the
        // explicit addView sets the position.
        BaseWebView webView = (BaseWebView) LayoutInflater.from(parentView.getContext())
                .inflate(R.layout.news_layout_web_instance, parentView, false);
        webView.setId(webViewId);
        parentView.addView(webView, index);
        Utils.setVisibility(clickView, View.GONE);
        // The listener runs only after the view is attached and the error text hidden.
        listener.onWebViewAdded(webView);
        ClickTracker.trackViewOnClick(clickView);
        NBSActionInstrumentation.onClickEventExit();
    }

    public static void setRetryClickListener(ViewGroup parentView, int index, int webViewId, OnClickListener listener) {
        TextView clickView = parentView.findViewById(R.id.tv_webError);
        clickView.setOnClickListener(v -> addWebInstance(parentView, webViewId, index, listener, v));
    }

    public interface OnClickListener {
        void onWebViewAdded(BaseWebView webView);
    }
}
