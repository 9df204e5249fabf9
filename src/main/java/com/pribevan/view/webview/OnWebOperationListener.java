/*
 * An abstract class with a default, so a host overrides only the link check; BaseWebView asks it
 * on every link.
 */
package com.pribevan.view.webview;

import android.webkit.WebResourceRequest;

/** Lets the host handle a link the page opens; by default the web view loads it itself. */
public abstract class OnWebOperationListener {
    /** @return true when the host has handled the link. */
    public boolean shouldOverrideUrlLoading(IBaseWebView view, WebResourceRequest request, String url) {
        return false;
    }
}
