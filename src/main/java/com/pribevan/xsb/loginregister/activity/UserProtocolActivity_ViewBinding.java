/*
 * Fills UserProtocolActivity's web view and progress bar fields from its view tree and nulls them
 * on unbind. A second unbind after that throws.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb.loginregister.R;

/** The views of UserProtocolActivity (ButterKnife's generated form). */
public class UserProtocolActivity_ViewBinding implements Unbinder {
    private UserProtocolActivity target;

    @UiThread
    public UserProtocolActivity_ViewBinding(UserProtocolActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // or the required lookup below throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserProtocolActivity_ViewBinding(UserProtocolActivity target, View source) {
        this.target = target;
        // Optional lookup: a layout without this id leaves mWebView null instead of throwing,
        // unlike the progress bar below.
        target.mWebView = Utils.findOptionalViewAsType(source, R.id.webView, "field 'mWebView'", BaseWebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserProtocolActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mWebView = null;
        target.mProgressBar = null;
    }
}
