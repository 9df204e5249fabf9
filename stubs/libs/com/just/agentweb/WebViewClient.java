/* Replacement for AgentWeb's WebViewClient (com.just.agentweb), written for this app: a platform
   WebViewClient that hands links of other schemes (tel:, app schemes...) to other apps as the
   AgentWeb's OpenOtherPageWays says, and shows the AgentWeb's error page when the main page fails. */
package com.just.agentweb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    AgentWeb agentWeb;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleOtherScheme(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleOtherScheme(request.getUrl().toString());
    }

    private boolean handleOtherScheme(String url) {
        if (agentWeb == null || url == null) return false;
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || scheme.equals("http") || scheme.equals("https") || scheme.equals("file")
                || scheme.equals("about") || scheme.equals("javascript") || scheme.equals("data")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        boolean handled = intent.resolveActivity(agentWeb.activity.getPackageManager()) != null;
        if (handled) agentWeb.openOtherPage(intent);
        return handled || agentWeb.interceptUnknownUrl;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (agentWeb != null && request.isForMainFrame()) agentWeb.showErrorPage();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (agentWeb != null) agentWeb.pageStarted();
    }
}
