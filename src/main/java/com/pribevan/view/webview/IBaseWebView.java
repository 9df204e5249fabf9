/*
 * Declares WebView's own methods with their signatures, so BaseWebView implements the interface
 * through inheritance alone, and hosts depend on no concrete web view class.
 */
package com.pribevan.view.webview;

import android.content.Context;
import android.webkit.ValueCallback;

/** What the pages hosting a web view use of it, whichever web view implements it. */
public interface IBaseWebView {
    Context getContext();

    /** the list's web card keeps its load error on the view. */
    Object getTag(int key);

    void setTag(int key, Object tag);

    void loadUrl(String url);

    String getUrl();

    void reload();

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);
}
