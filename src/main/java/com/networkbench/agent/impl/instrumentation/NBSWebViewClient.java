/*
 * Times page loads with two fields shared between the callbacks: onPageStarted stores the URL and
 * wall-clock start, and onPageFinished records the span and clears the URL. One page is tracked at
 * a time, so a second start before a finish restarts the clock. Main-frame errors become an
 * ActionData handed to Harvest.
 */
package com.networkbench.agent.impl.instrumentation;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.networkbench.agent.impl.harvest.ActionData;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestData;

/**
 * Base for the app's WebViewClients: records how long each page takes to load and the main-frame
 * load errors.
 */
public class NBSWebViewClient extends WebViewClient {
    private String pageUrl;
    private long pageStart;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        pageUrl = url;
        pageStart = System.currentTimeMillis();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (pageUrl != null && Harvest.isWebView_enabled()) {
            Harvest.record(HarvestData.TYPE_WEBVIEW, pageUrl, pageStart, System.currentTimeMillis() - pageStart);
        }
        // Cleared even while the switch is off, so a later finish with no start records nothing
        // rather than a stale span.
        pageUrl = null;
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request != null && request.isForMainFrame() && error != null && Harvest.isWebView_enabled()) {
            ActionData data = new ActionData();
            data.setUrl(request.getUrl().toString());
            data.setHttpMethod(request.getMethod());
            data.setStartTime(System.currentTimeMillis());
            // For example, code -2 with description x gives "-2 x".
            data.setErrorMessage(error.getErrorCode() + " " + error.getDescription());
            Harvest.addHttpTransactionForScene(data);
        }
        super.onReceivedError(view, request, error);
    }
}
