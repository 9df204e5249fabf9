/*
 * Once the view reports progress 100, runs a script in the page and hands its answer to
 * recordTiming, which records the page's URL, start and load time with Harvest. Nothing runs for a
 * null view or while either the web view switch or collection is off.
 */
package com.networkbench.agent.impl.instrumentation;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestData;
import com.networkbench.agent.impl.util.AgentConfig;

/**
 * The web page monitor: when a page has fully loaded, reads the page's own navigation timing
 * through JavaScript and records its load time.
 */
public class NBSWebChromeClient {
    /**
     * Gives '' where the page has no timing. The URL comes last, so a "|" inside it survives the
     * split into three parts.
     */
    static final String TIMING_SCRIPT = "(function(){var t=window.performance&&window.performance.timing;"
            + "return t?[t.navigationStart,t.loadEventEnd,location.href].join('|'):'';})()";

    public static void initJSMonitor(WebView webView, int progress) {
        if (webView == null || progress < 100 || !Harvest.isWebView_enabled()
                || !AgentConfig.getInstance().isCollectionEnabled()) {
            return;
        }
        webView.evaluateJavascript(TIMING_SCRIPT, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                recordTiming(value);
            }
        });
    }

    /** value: the script's result, a JSON string "navigationStart|loadEventEnd|url". */
    static void recordTiming(String value) {
        if (value == null || value.length() < 2) {
            return;
        }
        // Quotes from the JSON string are removed before splitting, so an empty answer leaves one
        // empty part and returns.
        String[] parts = value.replace("\"", "").split("\\|", 3);
        if (parts.length < 3) {
            return;
        }
        try {
            long start = Long.parseLong(parts[0]);
            long end = Long.parseLong(parts[1]);
            // loadEventEnd stays 0 until the load event ends, which fails end >= start. Start 1000
            // and end 2500 record 1500 ms.
            if (start > 0 && end >= start) {
                Harvest.record(HarvestData.TYPE_WEBVIEW, parts[2], start, end - start);
            }
        } catch (NumberFormatException ignored) {
        }
    }
}
