/*
 * Shows a shop page in a WebView built in code, with no layout file. newInstance packs the
 * arguments, onCreateView reads the url back and loads it, and page titles are forwarded to the
 * host activity.
 */
package com.welmeria.cloudshop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dravator.client.ui.activity.AbsClientActivity;

/** The shop's web page (url) for the member (userId, "" when signed out); its title goes to the host's title bar. */
public class CloudShopClientFragment extends Fragment {
    /**
     * Create the fragment through here, because onCreateView needs the "url" argument.
     */
    public static CloudShopClientFragment newInstance(String url, String userId) {
        CloudShopClientFragment fragment = new CloudShopClientFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        // Page scripts and DOM storage are both enabled for the shop page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link clicks loading inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles reach the host only when it is an AbsClientActivity; other hosts get
                // none.
                if (getActivity() instanceof AbsClientActivity) {
                    ((AbsClientActivity) getActivity()).onReceiveTitle(title);
                }
            }
        });
        // requireArguments throws if the fragment was built without arguments.
        webView.loadUrl(requireArguments().getString("url"));
        return webView;
    }
}
