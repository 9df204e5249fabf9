/*
 * The screen side of a web page. BaseWebPresenter and the bridge reach the page through
 * getWebView, send titles back through onLoadUrlTitle, and store a subscribed event via
 * saveSubscribeEvent and getSubscribeEvent.
 */
package com.pribevan.web;

import android.view.View;

import com.pribevan.mvp.view.IBaseView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;

/** A screen hosting a web page that BaseWebPresenter and the JS bridge drive. */
public interface IWebView extends IBaseView {
    void registerNetReceiver();

    void onLoadUrlTitle(IBaseWebView webView, String title);

    /**
     * The presenter and bridge null-check this before every load.
     */
    IBaseWebView getWebView();

    View getWebViewParentView();

    NewsJavaScriptObjectInterface getJavaScriptObjectInterface();

    void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event event);

    Zjrb_Save_cp_subscribe_event getSubscribeEvent();

    /** Tells the page about an event it subscribed to (see BaseWebPresenter.subscribe_event). */
    void subscribe_event(String event, String key, String value, String cpEvent);
}
