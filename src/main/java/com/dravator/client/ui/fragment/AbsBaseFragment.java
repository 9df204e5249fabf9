package com.dravator.client.ui.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

/**
 * The base of a web client's page fragment, for what its web view client (FragmentWebViewClient)
 * calls on it.
 */
public abstract class AbsBaseFragment extends Fragment {
    public Context context;

    /** A page has finished loading. */
    public void onPageFinished(String url) {
    }

    /** The answer to a request of the page: the web view's own. */
    public WebResourceResponse shouldInterceptWebViewRequest(WebView webView, String url, WebResourceResponse response) {
        return response;
    }
}
