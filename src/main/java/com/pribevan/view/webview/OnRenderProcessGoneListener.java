/*
 * Generic, so the callback receives the concrete web view type, as BaseWebView does.
 */
package com.pribevan.view.webview;

/** Told when the web view's renderer process has died; the host must drop and replace the web view. */
public interface OnRenderProcessGoneListener<T> {
    void onRenderProcessGone(T webView);
}
