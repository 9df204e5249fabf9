/*
 * Wraps a web view client and forwards every callback to it, adding error recording on top.
 * onPageStarted remembers the last started URL. onReceivedError and onReceivedSslError pass error
 * details to WebErrorRecorder, and the SSL path also passes that URL. This happens only when both
 * the agent configuration and the harvest switches allow it, and always before the delegate is
 * called. Methods that exist only on H5WebViewClient are forwarded only when the delegate is one;
 * otherwise they return an empty string or do nothing.
 */
package com.networkbench.agent.impl.webview.nebula;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebResourceResponse;

import com.alipay.mobile.nebula.appcenter.api.H5ContentProvider;
import com.alipay.mobile.nebula.webview.APHttpAuthHandler;
import com.alipay.mobile.nebula.webview.APSslErrorHandler;
import com.alipay.mobile.nebula.webview.APWebResourceRequest;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebula.webview.APWebViewClient;
import com.alipay.mobile.nebulacore.web.H5WebViewClient;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.webview.WebErrorRecorder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewClientWrapper extends H5WebViewClient {
    /**
     * Target of every forwarded call; it is dereferenced without a null check, so it must be
     * non-null.
     */
    private APWebViewClient delegate;
    /**
     * Stays empty until the first onPageStarted, then holds the most recently started URL as page
     * context for SSL errors.
     */
    private String pageUrl = "";

    public WebViewClientWrapper(APWebViewClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public void doUpdateVisitedHistory(APWebView view, String url, boolean isReload) {
        delegate.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public String getJSBridge() {
        return delegate.getJSBridge();
    }

    @Override
    public String getPageUrl() {
        return delegate.getPageUrl();
    }

    @Override
    public String getRedirectUrl() {
        // Delegates without this method yield an empty string, never null.
        if (delegate instanceof H5WebViewClient) {
            return ((H5WebViewClient) delegate).getRedirectUrl();
        }
        return "";
    }

    @Override
    public Map getRequestMap() {
        return delegate.getRequestMap();
    }

    @Override
    public String getShareUrl() {
        // Same fallback as getRedirectUrl: an empty string for other delegate types.
        if (delegate instanceof H5WebViewClient) {
            return ((H5WebViewClient) delegate).getShareUrl();
        }
        return "";
    }

    @Override
    public void onFirstVisuallyRender(APWebView view) {
        delegate.onFirstVisuallyRender(view);
    }

    @Override
    public void onFormResubmission(APWebView view, Message dontResend, Message resend) {
        delegate.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onLoadResource(APWebView view, String url) {
        delegate.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(APWebView view, String url, long finished) {
        delegate.onPageFinished(view, url, finished);
    }

    @Override
    public void onPageStarted(APWebView view, String url, Bitmap favicon) {
        // The delegate is told first; recording the URL and logging happen afterwards.
        delegate.onPageStarted(view, url, favicon);

        // Stored even when monitoring is off, so an SSL error reported after the switches turn on
        // still has page context.
        pageUrl = url;
        AgentLogger.debug("onPageStarted: " + url + ", APWebView class:" + view.getClass().getName() + ", ss:" + view);
        // Only logs here; no bridge is added in this method.
        if (Harvest.isHttp_network_enabled() && Harvest.isWebView_enabled()) {
            AgentLogger.debug("begin add javascriptBridge");
        }
    }

    @Override
    public void onReceivedError(APWebView view, int errorCode, String description, String failingUrl) {

        // All four switches must be on; an exception from recording is caught, so the delegate
        // call below is still made.
        if (AgentConfig.getInstance().isAgentEnabled() && AgentConfig.getInstance().isWebViewEnabled()) {
            try {
                if (Harvest.isHttp_network_enabled() && Harvest.isWebView_enabled()) {
                    AgentConfig.log.debug("onReceivedError below23 errorcode:" + errorCode + ", description:" + description + ", failingUrl:" + failingUrl);
                    // This path takes only the code, description and failing URL.
                    WebErrorRecorder.processErrorBelow23(errorCode, description, failingUrl);
                }
            } catch (Exception e) {
                AgentConfig.log.error("onReceivedError processErrorBelow23 error!");
            }
        }
        delegate.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpAuthRequest(APWebView view, APHttpAuthHandler handler, String host, String realm) {
        delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onReceivedHttpError(APWebView view, int errorCode, String reasonPhrase) {
        delegate.onReceivedHttpError(view, errorCode, reasonPhrase);
    }

    @Override
    public void onReceivedLoginRequest(APWebView view, String realm, String account, String args) {
        delegate.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public void onReceivedResponseHeader(Map<String, List<String>> responseHeader) {
        delegate.onReceivedResponseHeader(responseHeader);
    }

    @Override
    public void onReceivedSslError(APWebView view, APSslErrorHandler handler, SslError error) {
        // Same gating as onReceivedError; before any page has started, pageUrl is still the empty
        // string.
        if (AgentConfig.getInstance().isAgentEnabled() && AgentConfig.getInstance().isWebViewEnabled()) {
            try {
                if (Harvest.isHttp_network_enabled() && Harvest.isWebView_enabled()) {
                    AgentConfig.log.debug("onReceivedSslError up 23 ");
                    WebErrorRecorder.processSslError(error, pageUrl);
                }
            } catch (Exception e) {
                AgentConfig.log.error("onReceivedSslError processSslError error!");
            }
        }

        // The handler goes to the delegate after recording, so proceeding or cancelling on the SSL
        // error is decided by the delegate.
        delegate.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onRelease() {
        // Only H5 delegates have onRelease; other delegate types get no call.
        if (delegate instanceof H5WebViewClient) {
            ((H5WebViewClient) delegate).onRelease();
        }
    }

    @Override
    public void onResourceFinishLoad(APWebView view, String url, long finished) {
        delegate.onResourceFinishLoad(view, url, finished);
    }

    @Override
    public void onResourceResponse(APWebView view, HashMap<String, String> headers) {
        delegate.onResourceResponse(view, headers);
    }

    @Override
    public void onScaleChanged(APWebView view, float oldScale, float newScale) {
        delegate.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onTooManyRedirects(APWebView view, Message cancelMsg, Message continueMsg) {
        delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onUnhandledKeyEvent(APWebView view, KeyEvent event) {
        delegate.onUnhandledKeyEvent(view, event);
    }

    @Override
    public void onWebViewEvent(APWebView view, int eventType, Object params) {
        delegate.onWebViewEvent(view, eventType, params);
    }

    @Override
    public void setCheckingUrl(String url) {
        // Ignored for delegates of other types.
        if (delegate instanceof H5WebViewClient) {
            ((H5WebViewClient) delegate).setCheckingUrl(url);
        }
    }

    @Override
    public void setWebProvider(H5ContentProvider provider) {
        // Ignored for delegates of other types.
        if (delegate instanceof H5WebViewClient) {
            ((H5WebViewClient) delegate).setWebProvider(provider);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(APWebView view, APWebResourceRequest request) {
        // The result comes entirely from the delegate; nothing is recorded for intercepted
        // requests.
        return delegate.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldInterceptResponse(APWebView view, HashMap<String, String> headers) {
        return delegate.shouldInterceptResponse(view, headers);
    }

    @Override
    public boolean shouldOverrideKeyEvent(APWebView view, KeyEvent event) {
        return delegate.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(APWebView view, String url) {
        return delegate.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoadingForUC(APWebView view, String url, int type) {
        return delegate.shouldOverrideUrlLoadingForUC(view, url, type);
    }

    @Override
    @TargetApi(11)
    public WebResourceResponse shouldInterceptRequest(APWebView view, String url) {
        // URL-string overload, forwarded the same way as the request-object overload.
        return delegate.shouldInterceptRequest(view, url);
    }
}
