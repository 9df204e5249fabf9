/*
 * Adds performance monitoring to an embedded H5 page container. It goes ahead only when network
 * and WebView collection are both switched on and the page is an H5PageImpl with both its clients
 * present. Each WebView gets the two JavaScript bridge objects once, with WebViewMonitor recording
 * that it is done. Then the page's WebView gets wrapped chrome and view clients, taken from the
 * caller's clients when given and from the page's own otherwise.
 */
package com.networkbench.agent.impl.instrumentation.nebula;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.webview.APWebChromeClient;
import com.alipay.mobile.nebula.webview.APWebViewClient;
import com.alipay.mobile.nebulacore.core.H5PageImpl;
import com.alipay.mobile.nebulacore.web.H5WebChromeClient;
import com.alipay.mobile.nebulacore.web.H5WebViewClient;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.instrumentation.NBSJSBridgeDom;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.util.WebViewMonitor;
import com.networkbench.agent.impl.webview.wrapper.ChromeClientWrapper;
import com.networkbench.agent.impl.webview.wrapper.WebViewClientWrapper;

public class NBSNebulaWebViewConfig {
    private static final String TAG = "NBSNebulaWebViewConfig";

    public static void configWebView(H5Page h5Page, APWebViewClient client, APWebChromeClient chromeClient) {
        try {

            // Both switches must be on; turning off either one leaves the page as it is.
            if (!Harvest.isHttp_network_enabled() || !Harvest.isWebView_enabled()) {
                Logger.debug(TAG, "webview switch is close, skip");
                return;
            }
            // The client getters used below are on H5PageImpl, so other H5Page types are skipped.
            if (!(h5Page instanceof H5PageImpl)) {
                return;
            }

            H5PageImpl h5PageImpl = (H5PageImpl) h5Page;
            H5WebChromeClient h5WebChromeClient = h5PageImpl.getWebChromeClient();
            H5WebViewClient h5WebViewClient = h5PageImpl.getWebViewClient();

            if (h5WebChromeClient == null || h5WebViewClient == null) {
                return;
            }

            // Both wrappers are built in advance but used only when the caller passes no client of
            // that kind.
            ChromeClientWrapper chromeClientWrapper = new ChromeClientWrapper(h5WebChromeClient);
            WebViewClientWrapper webViewClientWrapper = new WebViewClientWrapper(h5WebViewClient);
            try {
                // Each WebView gets the bridges once; later calls for the same view only replace
                // the clients.
                if (!WebViewMonitor.getInstance().isInjected(h5PageImpl.getWebView())) {
                    NBSNebulaJsBridge jsBridge = new NBSNebulaJsBridge();
                    // Removing the name first means adding it again replaces any object already
                    // bound to that name.
                    h5PageImpl.getWebView().removeJavascriptInterface("nbsJsBridge");
                    h5PageImpl.getWebView().addJavascriptInterface(jsBridge, "nbsJsBridge");

                    NBSJSBridgeDom jsBridgeDom = new NBSJSBridgeDom();
                    h5PageImpl.getWebView().removeJavascriptInterface("nbsDOMChanged");
                    h5PageImpl.getWebView().addJavascriptInterface(jsBridgeDom, "nbsDOMChanged");
                    // Recording the view here is what makes later calls skip the bridge setup.
                    WebViewMonitor.getInstance().inject(h5PageImpl.getWebView());
                }

                // A client passed by the caller wins over the page's own.
                if (chromeClient != null) {
                    h5PageImpl.getWebView().setWebChromeClient(new ChromeClientWrapper(chromeClient));
                } else {
                    h5PageImpl.getWebView().setWebChromeClient(chromeClientWrapper);
                }


                if (client != null) {
                    h5PageImpl.getWebView().setWebViewClient(new WebViewClientWrapper(client));
                } else {
                    h5PageImpl.getWebView().setWebViewClient(webViewClientWrapper);
                }
            } catch (Throwable e) {
                Logger.error(TAG, "config error", e);
            }
        } catch (Throwable throwable) {
            Logger.error(TAG, "error config H5Page", throwable);
        }
    }
}
