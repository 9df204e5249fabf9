/*
 * Connects the X5 WebView's chrome callbacks to the owning AbsBaseFragment, whose state it reads
 * and writes through static accessors. Geolocation prompts are granted once the fragment records a
 * confirmation, parked until the fragment resumes, or routed through a confirmation dialog.
 * Fullscreen custom views are added to and removed from the fragment's fullscreen container, and
 * progress, title and file-chooser events are forwarded to the fragment's listeners and helpers.
 */
package com.dravator.client;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClientProxyX5;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.dravator.client.ui.fragment.AbsBaseFragment;

import kotlin.jvm.functions.Function0;

@NBSInstrumented
public final class FragmentWebChromeClient extends com.networkbench.agent.impl.instrumentation.NBSWebChromeClientProxyX5 {
    public final AbsBaseFragment fragment;

    public FragmentWebChromeClient(AbsBaseFragment absBaseFragment) {
        this.fragment = absBaseFragment;
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissionsCallback geolocationPermissionsCallback) {
        // Once the user has confirmed once, later requests go straight to the default handling
        // without asking again.
        if (AbsBaseFragment.isGeolocationConfirmed(this.fragment)) {
            super.onGeolocationPermissionsShowPrompt(str, geolocationPermissionsCallback);
        } else if (!this.fragment.isResumed()) {
            // not visible yet: keep the request until the fragment can ask
            AbsBaseFragment.setPendingGeolocationOrigin(this.fragment, str);
            AbsBaseFragment.setPendingGeolocationCallback(this.fragment, geolocationPermissionsCallback);
            // The origin and callback are stored first so that the pending flag never points at an
            // empty request.
            AbsBaseFragment.setGeolocationPromptPending(this.fragment);
        } else {
            // The Function0 runs on confirmation and sets geolocationConfirmed, so the next
            // request takes the first branch.
            WebViewDialogHelper.showGeolocationDialog(this.fragment, str, geolocationPermissionsCallback, new Function0() {
                @Override
                public final Object invoke() {
                    FragmentWebChromeClient.this.fragment.geolocationConfirmed = true;
                    return null;
                }
            });
        }
    }

    @Override
    public final void onHideCustomView() {
        super.onHideCustomView();
        // Nothing is removed unless both a custom view is showing and a container exists.
        if (AbsBaseFragment.getCustomView(this.fragment) == null || AbsBaseFragment.getFullscreenContainer(this.fragment) == null) {
            return;
        }
        try {
            if (AbsBaseFragment.getCustomViewCallback(this.fragment) != null) {
                AbsBaseFragment.getCustomViewCallback(this.fragment).onCustomViewHidden();
            }
        } catch (Exception e) {
            // A failing callback is only printed so that the view is still removed and the state
            // cleared below.
            e.printStackTrace();
        }
        AbsBaseFragment.getFullscreenContainer(this.fragment).removeView(AbsBaseFragment.getCustomView(this.fragment));
        // Clearing the stored view lets the next onShowCustomView be accepted; the stored callback
        // is left as it was.
        AbsBaseFragment.setCustomView(this.fragment, (View) null);
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        if (AbsBaseFragment.getProgressListener(this.fragment) != null) {
            AbsBaseFragment.getProgressListener(this.fragment).onProgress();
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
        if (AbsBaseFragment.getTitleListener(this.fragment) != null) {
            AbsBaseFragment.getTitleListener(this.fragment).onReceiveTitle(str);
        }
    }

    @Override
    public final void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
        if (AbsBaseFragment.getFullscreenContainer(this.fragment) == null) {
            return;
        }
        // Only one custom view at a time: a second request is answered at once by hiding it, and
        // the current one stays.
        if (AbsBaseFragment.getCustomView(this.fragment) != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        AbsBaseFragment.setCustomView(this.fragment, view);
        AbsBaseFragment.setCustomViewCallback(this.fragment, customViewCallback);
        AbsBaseFragment.getCustomView(this.fragment).setBackgroundColor(-16777216);
        // The -1, -1 parameters are MATCH_PARENT, so the view fills the fullscreen container.
        AbsBaseFragment.getFullscreenContainer(this.fragment).addView(AbsBaseFragment.getCustomView(this.fragment), new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Always returns true after handing valueCallback to WebViewDialogHelper.openFileChooser,
        // so the WebView treats the chooser as taken over.
        WebViewDialogHelper.openFileChooser(this.fragment, valueCallback, fileChooserParams);
        return true;
    }
}
