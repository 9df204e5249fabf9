/*
 * Passes the client straight to the X5 view, unchanged and unwrapped; a null webView throws
 * NullPointerException.
 */
package com.networkbench.agent.impl.instrumentation;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Stands in for the app's X5 WebView.setWebViewClient calls.
 */
public class NBSWebLoadInstrumentX5 {

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
