/*
 * Does for an X5 WebView what NBSWebChromeClient.initJSMonitor does for the system one, with the
 * same gates: a null view, progress under 100 or either switch off returns at once. It reuses
 * TIMING_SCRIPT and recordTiming, so both kinds of view parse and record alike.
 */
package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.util.AgentConfig;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

/**
 * The web page monitor for X5 WebViews, as {@link NBSWebChromeClient} for the system WebView.
 */
public class NBSWebChromeX5Client {

    public static void initJSMonitorX5(WebView webView, int progress) {
        if (webView == null || progress < 100 || !Harvest.isWebView_enabled()
                || !AgentConfig.getInstance().isCollectionEnabled()) {
            return;
        }
        webView.evaluateJavascript(NBSWebChromeClient.TIMING_SCRIPT, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                NBSWebChromeClient.recordTiming(value);
            }
        });
    }
}
