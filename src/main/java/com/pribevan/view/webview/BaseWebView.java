/*
 * Sets up a WebView once, at construction, and routes its client callbacks to listeners that the
 * host sets. Client and ChromeClient are inner classes that read this view's fields on every
 * event, so listeners may be set or changed at any time. A file chooser and a location prompt each
 * park their callback in a field and start an activity or permission request. Each then waits
 * until the host forwards the result to onActivityResult or onRequestPermissionsResult. Every URL
 * load first passes through HostOverrideInterceptor.webUrl.
 */
package com.pribevan.view.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.core.network.okhttp.HostOverrideInterceptor;
import com.pribevan.view.R;

import java.util.Map;

/**
 * The app's web view: JavaScript and DOM storage on, loading events to an {@link OnWebViewLoadListener}
 * the one set, else the container tagged xsb_view_WebViewContainer on it or a parent, links to an
 * {@link OnWebOperationListener}, renderer death to an {@link OnRenderProcessGoneListener}, a page's
 * file chooser and location prompts through the host's onActivityResult / onRequestPermissionsResult.
 */
public class BaseWebView extends WebView implements IBaseWebView {
    /**
     * The host must pass these request codes through unchanged; results with any other code are
     * ignored here.
     */
    public static final int REQUEST_FILE_CHOOSER = 0x3E1;
    public static final int REQUEST_LOCATION = 0x3E2;

    private OnWebViewLoadListener onWebViewLoadListener;
    private OnWebOperationListener onWebOperationListener;
    private OnRenderProcessGoneListener<BaseWebView> onRenderProcessGoneListener;
    /**
     * Pending page callbacks. Each is answered once and then nulled, so a page never gets two
     * answers.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private GeolocationPermissions.Callback geolocationCallback;
    /**
     * Kept alongside geolocationCallback because the answer must name the origin that asked.
     */
    private String geolocationOrigin;

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Compatibility mode lets an HTTPS page load some HTTP content instead of blocking all of
        // it.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // If a caller sets its own client, this routing is replaced and the listeners stop hearing
        // events.
        setWebViewClient(new Client());
        setWebChromeClient(new ChromeClient());
    }

    /**
     * A listener set here takes precedence over any tagged container; setting null falls back to
     * the container search.
     */
    public void setOnWebViewLoadListener(OnWebViewLoadListener listener) {
        this.onWebViewLoadListener = listener;
    }

    public void setOnWebOperationListener(OnWebOperationListener listener) {
        this.onWebOperationListener = listener;
    }

    /** Hears the page's scroll position (left, top, and the previous ones). */
    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollListener onScrollListener;

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnRenderProcessGoneListener(OnRenderProcessGoneListener<BaseWebView> listener) {
        this.onRenderProcessGoneListener = listener;
    }

    /** The listener set, else the nearest container (tag xsb_view_WebViewContainer) that listens. */
    OnWebViewLoadListener loadListener() {
        if (onWebViewLoadListener != null) {
            return onWebViewLoadListener;
        }
        View view = this;
        // Walks from this view up through its parents and stops at the first parent that is not a
        // View; the nearest tagged container wins. The walk runs on every event, so a web view
        // moved to another container reports there.
        while (view != null) {
            Object container = view.getTag(R.id.xsb_view_WebViewContainer);
            if (container instanceof OnWebViewLoadListener) {
                return (OnWebViewLoadListener) container;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return null;
    }

    /** Hands the file chooser's result to the page. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with another code, or one that arrives with no chooser pending, is left alone,
        // so the host can pass every result here.
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        // parseResult reads the chosen URIs from the result.
        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }

    /** Answers the page's pending location prompt with the user's decision. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_LOCATION || geolocationCallback == null) {
            return;
        }
        // An empty grantResults, as when the request is interrupted, counts as denied. Only one
        // permission is requested, so only the first result matters.
        boolean granted = grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // false means the decision is not remembered, so the page is asked again next time.
        geolocationCallback.invoke(geolocationOrigin, granted, false);
        geolocationCallback = null;
    }

    private Activity activity() {
        Context context = getContext();
        // Unwraps wrappers, such as a theme wrapper around the activity. An application context
        // ends the loop and yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // With no listener, or one that returns false, the web view loads the link itself.
            return onWebOperationListener != null
                    && onWebOperationListener.shouldOverrideUrlLoading(BaseWebView.this, request, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            OnWebViewLoadListener listener = loadListener();
            if (listener != null) {
                // Both start methods are called, the IBaseWebView one first.
                listener.onLoadUrlStart(BaseWebView.this, url);
                listener.onLoadStart(BaseWebView.this, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            OnWebViewLoadListener listener = loadListener();
            if (listener != null) {
                listener.onLoadUrlFinish(BaseWebView.this, url);
                listener.onLoadSuccess(BaseWebView.this, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            OnWebViewLoadListener listener = loadListener();
            // Only main-frame failures are reported; a failing image or script on the page is not.
            if (listener != null && request.isForMainFrame()) {
                listener.onLoadUrlErrorCode(BaseWebView.this, error.getErrorCode());
                // String.valueOf turns a null description into the text null instead of throwing.
                listener.onLoadField(BaseWebView.this, error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Without a listener, super returns false and the system then ends the app. Returning
            // true says the host has dealt with the dead renderer.
            if (onRenderProcessGoneListener == null) {
                return super.onRenderProcessGone(view, detail);
            }
            onRenderProcessGoneListener.onRenderProcessGone(BaseWebView.this);
            return true;
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            OnWebViewLoadListener listener = loadListener();
            if (listener != null) {
                listener.onLoadUrlProgress(BaseWebView.this, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            OnWebViewLoadListener listener = loadListener();
            if (listener != null) {
                listener.onLoadUrlTitle(BaseWebView.this, title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // Without an Activity there is nothing to start the picker from, and returning false
            // tells the web view that no chooser is shown.
            Activity activity = activity();
            if (activity == null) {
                return false;
            }
            // An earlier chooser that is still pending is answered with null first, which ends
            // that request before the new callback takes its place.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = callback;
            // The result arrives only if the host forwards onActivityResult to this view with this
            // code.
            activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            Activity activity = activity();
            // With no Activity the page is denied at once; if the permission is already held it is
            // granted at once. Only otherwise is the system asked.
            if (activity == null || activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, activity != null, false);
                return;
            }
            // A second prompt before the answer replaces the first, and the answer then goes only
            // to the latest origin.
            geolocationOrigin = origin;
            geolocationCallback = callback;
            activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    // web pages at the code's hosts: loaded through the network layer's server setting.
    @Override
    public void loadUrl(String url) {
        // Both overloads pass through webUrl, so every URL load takes the same route.
        super.loadUrl(HostOverrideInterceptor.webUrl(url));
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(HostOverrideInterceptor.webUrl(url), additionalHttpHeaders);
    }

    // MainActivityPresenter's update dialog: shows an HTML text (mime type and encoding default to HTML in UTF-8).
    public void loadDataWithBaseURL(String data, String mimeType, String encoding) {
        // The base and history URLs are null. A null mimeType or encoding falls back to text/html
        // and utf-8.
        loadDataWithBaseURL(null, data, mimeType == null ? "text/html" : mimeType, encoding == null ? "utf-8" : encoding, null);
    }

    // forum post body: a script and a style the shown HTML pages load, and the text size.
    private String urlJs;
    private String urlCss;

    /**
     * Only stored here; the getters hand them back to whichever code builds the page.
     */
    public void setUrlJsAndCss(String js, String css) {
        urlJs = js;
        urlCss = css;
    }

    public String getUrlJs() {
        return urlJs;
    }

    public String getUrlCss() {
        return urlCss;
    }

    public void setTextSize(int size) {
        // Sets the WebView's default font size, which applies where the page's CSS gives none.
        getSettings().setDefaultFontSize(size);
    }
}
