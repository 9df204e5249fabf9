/*
 * BaseWebView calls the IBaseWebView methods first and then the BaseWebView ones for the same
 * event: onLoadUrlStart then onLoadStart, onLoadUrlFinish then onLoadSuccess, onLoadUrlErrorCode
 * then onLoadField. Progress and title have only one method each.
 */
package com.pribevan.view.webview;

/** The loading events of a {@link BaseWebView}; a listener overrides those it needs. */
public interface OnWebViewLoadListener {
    default void onLoadUrlStart(IBaseWebView webView, String url) {
    }

    default void onLoadUrlProgress(IBaseWebView webView, int progress) {
    }

    default void onLoadUrlTitle(IBaseWebView webView, String title) {
    }

    default void onLoadUrlFinish(IBaseWebView webView, String url) {
    }

    /** The main page failed with this WebViewClient error code. */
    default void onLoadUrlErrorCode(IBaseWebView webView, int errorCode) {
    }

    /** The same start, end and failure events, with the web view and the failure's details. */
    default void onLoadStart(BaseWebView webView, String url) {
    }

    default void onLoadSuccess(BaseWebView webView, String url) {
    }

    default void onLoadField(BaseWebView webView, int errorCode, String description, String failingUrl) {
    }
}
