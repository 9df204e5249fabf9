/*
 * Calls NBSWebChromeClient.initJSMonitor with the WebView and the progress on each progress
 * change, before the default WebChromeClient handling runs.
 */
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class NBSWebChromeClientProxy extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView webView, int i) {
        NBSWebChromeClient.initJSMonitor(webView, i);
        super.onProgressChanged(webView, i);
    }
}
