/*
 * A screen's calls come in through the IWebView it was built with, and the load listener set by
 * initUrlWebView reports start, progress, title, finish and error back to that screen.
 * initHtmlWebView instead wraps a body in a page and uses the caller's listener. Native events
 * reach the page as javascript: URLs from NewsJavaScriptObjectInterface.getJs with MapHelper maps.
 * The events are either a subscribed event or each connectivity broadcast. For articles, a link to
 * an app route or a non-web url opens a native screen instead of being loaded.
 */
package com.pribevan.web;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.utils.NetUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.view.webview.OnWebViewLoadListener;
import com.pribevan.web.weblistener.JsProxy;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;

/**
 * The presenter of the web screens (IWebView): sets a page up on its web view (the JS bridge,
 * loading state and progress, title), tells pages about events and network changes, and for the
 * article page picks the address to load.
 */
public class BaseWebPresenter extends NewsDetailPresenter {

    public BaseWebPresenter(IWebView view) {
        super(view);
    }

    /**
     * Casts the presenter's view v to IWebView, the type the constructor takes.
     */
    private IWebView webView() {
        return (IWebView) v;
    }

    /**
     * Puts the bridge on the web view, follows its loading (loading view only when showLoading,
     * the progress bar of an IProgressWebView, the page title) and loads url.
     */
    public NewsJavaScriptObjectInterface initUrlWebView(Activity activity, String url, BaseWebView webView,
                                                       boolean showLoading, JsProxy jsProxy) {
        // host is captured once, so the listener keeps reporting to this screen, and each callback
        // still checks it for null.
        final IWebView host = webView();
        NewsJavaScriptObjectInterface<IWebView> jsInterface = new NewsJavaScriptObjectInterface<>(activity, host);
        // The bridge is made and returned even with no web view, so the caller always gets one;
        // nothing is wired or loaded then.
        if (webView == null) {
            return jsInterface;
        }
        webView.addJavascriptInterface(jsInterface, NewsJavaScriptObjectInterface.JS_NAME);
        webView.setOnWebViewLoadListener(new OnWebViewLoadListener() {
            @Override
            public void onLoadUrlStart(IBaseWebView view, String startUrl) {
                // The loading dialog appears only when asked for, but finish and error dismiss it
                // either way.
                if (showLoading && host != null) {
                    host.showProgressDialog(null);
                }
            }

            @Override
            public void onLoadUrlProgress(IBaseWebView view, int progress) {
                ProgressBar bar = host instanceof IProgressWebView ? ((IProgressWebView) host).getProgressBar() : null;
                if (bar != null) {
                    bar.setProgress(progress);
                    // A null host or one that is not an IProgressWebView has no bar. Example:
                    // progress 40 shows the bar at 40, and progress 100 hides it.
                    bar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onLoadUrlTitle(IBaseWebView view, String title) {
                if (host != null) {
                    host.onLoadUrlTitle(view, title);
                }
            }

            @Override
            public void onLoadUrlFinish(IBaseWebView view, String finishUrl) {
                if (host != null) {
                    host.disMissProgress();
                }
            }

            @Override
            public void onLoadUrlErrorCode(IBaseWebView view, int errorCode) {
                if (host != null) {
                    host.disMissProgressError(null, errorCode);
                }
            }
        });
        // With an empty or null url the bridge and listener are attached but nothing loads.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return jsInterface;
    }

    /**
     * forum post body: puts the bridge on the web view, follows its loading through listener
     * and shows html as a page with the script and style it names (and the web view's own ones).
     */
    public NewsJavaScriptObjectInterface initHtmlWebView(BaseWebView webView, String html, String jsUrl, String cssUrl,
                                                        OnWebViewLoadListener listener, JsProxy jsProxy) {
        Context context = webView.getContext();
        // The web view's context may be a wrapper, so base contexts are unwrapped until an
        // Activity turns up for the bridge.
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        NewsJavaScriptObjectInterface<IWebView> jsInterface = new NewsJavaScriptObjectInterface<>((Activity) context, webView());
        webView.addJavascriptInterface(jsInterface, NewsJavaScriptObjectInterface.JS_NAME);
        webView.setOnWebViewLoadListener(listener);
        // Stylesheets go before scripts. For each kind the caller's address comes before the web
        // view's own, and empty ones are skipped.
        StringBuilder page = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width\">");
        for (String css : new String[]{cssUrl, webView.getUrlCss()}) {
            if (!TextUtils.isEmpty(css)) page.append("<link rel=\"stylesheet\" href=\"").append(css).append("\">");
        }
        for (String js : new String[]{jsUrl, webView.getUrlJs()}) {
            if (!TextUtils.isEmpty(js)) page.append("<script src=\"").append(js).append("\"></script>");
        }
        // A null body becomes empty rather than the text null that StringBuilder would append.
        page.append("</head><body>").append(html == null ? "" : html).append("</body></html>");
        webView.loadDataWithBaseURL(page.toString(), null, null);
        return jsInterface;
    }

    /**
     * The title bar shows the "title" the screen was opened with, if any, until the page names itself,
     * and its share button (right text button, position 4) when the page's bridge supports sharing.
     */
    public void initTitleView(TitleView titleView, BaseActivity activity) {
        // Nothing is set when no title was passed or titleView is null.
        String title = JumpUtils.getString("title", activity.getIntent());
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setTitle(title);
        }
        // The share button reads the bridge the screen returns here, so the screen must already
        // hold the one made by initUrlWebView or initHtmlWebView. With none, the button is left as
        // it is.
        NewsJavaScriptObjectInterface jsInterface = webView().getJavaScriptObjectInterface();
        if (titleView != null && jsInterface != null && jsInterface.isSupportShare()) {
            ShareUtils.setRightDrawable(titleView, R.drawable.app_navigation_icon_share);
            Utils.setVisibility(titleView.getTv_right_one(), View.VISIBLE);
        }
    }

    /**
     * Calls the page's subscribe_event with {event, data: {key: value}, _cp_event}; on the main
     * thread, as pages ask from the JS thread.
     */
    public void subscribe_event(IBaseWebView webView, String event, String key, String value, String cpEvent) {
        if (webView == null) {
            return;
        }
        // Example: key "id" and value "7" give data {"id":"7"}. The page then gets subscribe_event
        // with event, that data and cpEvent as parsed by Utils.parseJson.
        JSONObject data = new JSONObject();
        data.put(key, value);
        String js = NewsJavaScriptObjectInterface.getJs("subscribe_event", MapHelper.create().put("event", event)
                .put("data", data).put("_cp_event", Utils.parseJson(cpEvent)).build());
        // A WebView may only be called on the thread that owns it, the main thread, hence the
        // post.
        new Handler(Looper.getMainLooper()).post(() -> webView.loadUrl(js));
    }

    /** Tells the page the network type (net_change) each time connectivity changes. */
    public BroadcastReceiver getNetChangeReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The host is looked up on every broadcast, so a screen whose web view is gone
                // gets nothing.
                IWebView host = webView();
                IBaseWebView page = host == null ? null : host.getWebView();
                if (page != null) {
                    page.loadUrl(NewsJavaScriptObjectInterface.getJs("net_change",
                            MapHelper.create().put("type", NetUtils.getNetType(context)).build()));
                }
            }
        };
    }

    /** The address of an article page: a link article's link, else its url; the intent's url when there is no article. */
    public String getUrl(Intent intent, NewsDetailBean article) {
        if (article == null) {
            return JumpUtils.getString("url", intent);
        }
        // doc_type 3 is the link article case, where a non-empty web_link wins. Every other case
        // returns url, even if that is null.
        if (article.doc_type == 3 && !TextUtils.isEmpty(article.web_link)) {
            return article.web_link;
        }
        return article.url;
    }

    /** A link article whose link is a route of this app opens that screen instead; the page then closes. */
    public boolean isNeedRedirectUrl(Activity activity, NewsDetailBean article) {
        // Only a link article whose link resolves through JumpUtils.queryIntent redirects. Every
        // other case returns false and the page stays.
        if (article == null || article.doc_type != 3 || TextUtils.isEmpty(article.web_link)
                || JumpUtils.queryIntent(activity, article.web_link) == null) {
            return false;
        }
        JumpUtils.activityJump(activity, article.web_link);
        // The web screen closes after starting the route, so a caller getting true should stop
        // setting itself up.
        activity.finish();
        return true;
    }

    /** True when url is not a web address, so the caller does not load it in its web view (the app's own route is opened). */
    public boolean beforeInitUrl(Activity activity, String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        JumpUtils.activityJump(activity, url);
        return true;
    }
}
