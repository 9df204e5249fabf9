/*
 * Hooks page-load progress in the SDK WebView to start JavaScript monitoring, then keeps the
 * default progress handling.
 */
package com.networkbench.agent.impl.instrumentation;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class NBSWebChromeClientProxyX5 extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView webView, int i) {
        NBSWebChromeX5Client.initJSMonitorX5(webView, i);
        super.onProgressChanged(webView, i);
    }
}
