/*
 * Hooks the X5 WebView's page-loading callbacks into the owning AbsBaseFragment. Page-finished
 * events and every resource request go to the fragment, which can substitute its own response for
 * the default one. URL loads that UrlUtils marks for the browser, or that use payment or
 * phone-call schemes, are handed to other apps instead of loading in the WebView. Pages that raise
 * an SSL error are aborted.
 */
package com.dravator.client;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClientX5;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.dravator.client.ui.fragment.AbsBaseFragment;

@NBSInstrumented
public final class FragmentWebViewClient extends com.networkbench.agent.impl.instrumentation.NBSWebViewClientX5 {
    public final AbsBaseFragment fragment;

    public FragmentWebViewClient(AbsBaseFragment absBaseFragment) {
        this.fragment = absBaseFragment;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        this.fragment.onPageFinished(str);
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Cancelling without calling super stops the load of any resource whose certificate fails,
        // with no prompt to the user.
        sslErrorHandler.cancel();
    }

    @Override
    @Nullable
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
        WebResourceResponse shouldInterceptRequest = super.shouldInterceptRequest(webView, str);
        // The default response from super is passed along, so the fragment can return it unchanged
        // or replace it.
        return this.fragment.shouldInterceptWebViewRequest(webView, str, shouldInterceptRequest);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // The browser check runs first, so a URL matched here never reaches the scheme checks
        // below.
        if (UrlUtils.shouldOpenInBrowser(str)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
            intent.addCategory("android.intent.category.BROWSABLE");
            this.fragment.startActivity(intent);
            return true;
        } else if (str.startsWith("alipays:") || str.startsWith("alipay") || str.startsWith("weixin://wap/pay?") || str.startsWith("tel:")) {
            try {
                this.fragment.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return super.shouldOverrideUrlLoading(webView, str);
        }
    }

    @Override
    @Nullable
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        WebResourceResponse shouldInterceptRequest = super.shouldInterceptRequest(webView, webResourceRequest);
        // The request-based overload reduces the request to its URL string, so both overloads
        // reach the fragment through the same method.
        return this.fragment.shouldInterceptWebViewRequest(webView, webResourceRequest.getUrl().toString(), shouldInterceptRequest);
    }
}
