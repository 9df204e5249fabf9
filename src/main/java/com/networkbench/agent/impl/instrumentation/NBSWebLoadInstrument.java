/*
 * Passes the client straight to the view, unchanged and unwrapped; a null webView throws
 * NullPointerException.
 */
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stands in for the app's WebView.setWebViewClient calls.
 */
public class NBSWebLoadInstrument {

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
