/*
 * Adapts a single BaseWebView to the IWebView interface. Progress, presenter, network-receiver and
 * title callbacks do nothing. The context, parent view, container tag and the web view itself are
 * read from the wrapped view. It also holds two values set from outside, the JavaScript interface
 * and the last saved subscribe event, and hands them back unchanged. subscribe_event builds a
 * script call and posts it to the main thread, where the web view runs it.
 */
package com.pribevan.web;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_news.R;

public class SimpleIWebView implements IWebView {
    public SimpleIWebView(BaseWebView baseWebView) {
        this.baseWebView = baseWebView;
    }

    /**
     * The wrapped view may be null: the getters below then return null, but subscribe_event
     * requires it to be non-null.
     */
    BaseWebView baseWebView;

    /**
     * These progress methods do nothing, so callers using this adapter get no visible progress or
     * error dialog.
     */
    @Override
    public void showProgressDialog(String message) {

    }


    @Override
    public void showProgressDialog(String message, boolean cancelable) {

    }

    @Override
    public void disMissProgress() {

    }

    @Override
    public void disMissProgressError(String errorMsg, int actionType) {

    }

    @Override
    public Context getMyContext() {
        // A ContextWrapper is unwrapped by exactly one layer, so a view inflated with a wrapper
        // around an Activity yields that Activity; any other context is returned as is.
        return baseWebView == null ? null : baseWebView.getContext() instanceof ContextWrapper ? ((ContextWrapper) baseWebView.getContext()).getBaseContext() : baseWebView.getContext();
    }

    @Override
    public <P extends IBasePresenter> P initPresenter() {
        // No presenter is created, so callers must handle a null result.
        return null;
    }

    @Override
    public void registerNetReceiver() {

    }

    @Override
    public void onLoadUrlTitle(IBaseWebView baseWebView, String title) {

    }

    @Override
    public IBaseWebView getWebView() {
        return baseWebView;
    }

    @Override
    public View getWebViewParentView() {
        // Null when there is no web view or it has not been added to a parent.
        return baseWebView == null ? null : (View) baseWebView.getParent();
    }

    public Object getWebViewContainer() {
        // Returns whatever object was stored on the web view under the xsb_view_WebViewContainer
        // tag key, or null if none was set.
        return baseWebView == null ? null : baseWebView.getTag(R.id.xsb_view_WebViewContainer);

    }


    public void setJavaScriptObjectInterface(NewsJavaScriptObjectInterface javaScriptObjectInterface) {
        this.javaScriptObjectInterface = javaScriptObjectInterface;
    }

    @Override
    public NewsJavaScriptObjectInterface getJavaScriptObjectInterface() {
        return javaScriptObjectInterface;
    }

    /**
     * Both fields start null and change only through saveSubscribeEvent and
     * setJavaScriptObjectInterface; the getters return the last value set.
     */
    NewsJavaScriptObjectInterface javaScriptObjectInterface;
    Zjrb_Save_cp_subscribe_event events;

    @Override
    public void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event zjrb_save_cp_subscribe_event) {
        events=zjrb_save_cp_subscribe_event;
    }

    @Override
    public Zjrb_Save_cp_subscribe_event getSubscribeEvent() {
        return events;
    }
    @Override
    public void subscribe_event(String event, String key, String value, String cp_event) {
        // Builds a one-entry JSON object, e.g. key "uid" with value "7" gives {"uid":"7"}, sent as
        // data next to event and the parsed cp_event in the subscribe_event script.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(key, value);
        String javaScript = NewsJavaScriptObjectInterface.getJs("subscribe_event", MapHelper.create().put("event", event).put("data", jsonObject).put("_cp_event", Utils.parseJson(cp_event)).build());
        LogUtils.log("----------subscribe_event----->"+javaScript);
        // loadUrl is posted to the main looper because WebView calls must run on the UI thread,
        // which lets this method be called from any thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                baseWebView.loadUrl(javaScript);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }
}
