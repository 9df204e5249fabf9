/*
 * Wraps an existing chrome client and forwards each callback to it unchanged, except that
 * onProgressChanged first runs the monitoring-script injection and onRelease is forwarded only to
 * H5WebChromeClient delegates. Injection runs only when JsPageUtil allows it for the current
 * progress value. It then switches JavaScript on and, if the shared JsInjectState says injection
 * is due, evaluates every script from JsPageUtil.getAllInjectJs inside the wrapper from
 * formatJsWrapper. Finally it hands the progress value to that state. Because the state is static,
 * all wrapper instances and any direct caller of injectMonitorScripts share one injection state.
 */
package com.networkbench.agent.impl.webview.nebula;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;

import com.alipay.mobile.nebula.webview.APFileChooserParams;
import com.alipay.mobile.nebula.webview.APJsPromptResult;
import com.alipay.mobile.nebula.webview.APJsResult;
import com.alipay.mobile.nebula.webview.APWebChromeClient;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebulacore.web.H5WebChromeClient;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.webview.JsPageUtil;
import com.networkbench.agent.impl.webview.JsInjectState;

import java.util.Set;

public class ChromeClientWrapper extends H5WebChromeClient {
    /**
     * Receives every forwarded callback; the constructor does not check it, and the forwarding
     * methods call it directly, so it must be non-null.
     */
    private APWebChromeClient delegate;

    /**
     * One instance for the whole process, read through shouldInject and updated through onProgress
     * on every allowed progress callback from any wrapped page.
     */
    private static JsInjectState jsMonitor = new JsInjectState();

    public ChromeClientWrapper(APWebChromeClient delegate) {
        this.delegate = delegate;
    }

    /**
     * Any Throwable from the check, the settings change or script evaluation is swallowed here, so
     * a failed injection never stops the caller from continuing.
     */
    public static void injectMonitorScripts(APWebView view, int newProgress) {
        try {
            // Progress values the util rejects return before JavaScript is touched and before the
            // state is told about the progress.
            if (!JsPageUtil.isInjectEnabled(newProgress)) {
                return;
            }
            AgentLogger.webViewLog("webview  initJSMonitor gather  begin NBSH5WebChromeClient!!");
            // JavaScript is switched on before any script is evaluated; a page that had it off
            // keeps it on afterwards.
            enableJavaScript(view);
            if (jsMonitor.shouldInject()) {
                Set<String> allJs = JsPageUtil.getAllInjectJs(view.getView());
                for (String js : allJs) {
                    ChromeClientWrapper.evaluateInjectJs(view, js);
                }
            }
            // Runs after shouldInject, so the decision for this call is based on the state left by
            // earlier progress values; it runs whether or not scripts were injected.
            jsMonitor.onProgress(newProgress);
        } catch (Throwable throwable) {
        }
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return delegate.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return delegate.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        delegate.getVisitedHistory(callback);
    }

    @Override
    public void onCloseWindow(APWebView window) {
        delegate.onCloseWindow(window);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return delegate.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onCreateWindow(APWebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return delegate.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        delegate.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        delegate.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onHideCustomView() {
        delegate.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(APWebView view, String url, String message, APJsResult result) {
        return delegate.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(APWebView view, String url, String message, APJsResult result) {
        return delegate.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(APWebView view, String url, String message, APJsResult result) {
        return delegate.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(APWebView view, String url, String message, String defaultValue, APJsPromptResult result) {
        return delegate.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(APWebView view, int newProgress) {
        // Injection comes before the delegate sees the progress; since injectMonitorScripts
        // catches everything, the delegate call below is still reached.
        injectMonitorScripts(view, newProgress);
        delegate.onProgressChanged(view, newProgress);
        AgentConfig.log.debug("MyWebChromeClient onProgressChanged new Progress:" + newProgress);
    }

    @Override
    public void onReceivedIcon(APWebView view, Bitmap icon) {
        delegate.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(APWebView view, String title) {
        delegate.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedTouchIconUrl(APWebView view, String url, boolean precomposed) {
        delegate.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public void onRelease() {
        // Only delegates of the H5 client type have onRelease; any other delegate is left
        // untouched.
        if (delegate instanceof H5WebChromeClient) {
            ((H5WebChromeClient) delegate).onRelease();
        }
    }

    @Override
    public void onRequestFocus(APWebView view) {
        delegate.onRequestFocus(view);
    }

    @Override
    public void onShowCustomView(View view, APWebChromeClient.CustomViewCallback customViewCb) {
        delegate.onShowCustomView(view, customViewCb);
    }

    @Override
    public void openFileChooser(ValueCallback valueCallback, boolean flag) {
        delegate.openFileChooser(valueCallback, flag);
    }

    @Override
    public void openFileChooser(ValueCallback valueCallback, boolean flag, APFileChooserParams params) {
        delegate.openFileChooser(valueCallback, flag, params);
    }

    private static void enableJavaScript(APWebView webView) {
        // The setting is read first and written only when it is off, so an already-enabled view is
        // not modified.
        if (!webView.getSettings().getJavaScriptEnabled()) {
            webView.getSettings().setJavaScriptEnabled(true);
        }
    }

    private static void evaluateInjectJs(APWebView view, String js) {
        // The evaluation result is passed to a no-op, so scripts run only for their side effects
        // and nothing waits on their return value.
        view.evaluateJavascript(JsPageUtil.formatJsWrapper(js), new ValueCallback<String>() {
            public void discard(String s) {

            }

            @Override
            public void onReceiveValue(String s) {
                discard(s);
            }
        });
    }
}
