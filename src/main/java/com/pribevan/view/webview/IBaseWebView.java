package com.pribevan.view.webview;

import android.content.Context;
import android.webkit.ValueCallback;

/** What the pages hosting a web view use of it, whichever web view implements it. */
public interface IBaseWebView {
    Context getContext();

    void loadUrl(String url);

    String getUrl();

    void reload();

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);
}
