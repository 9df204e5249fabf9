/*
 * Fills the web page's web view, progress bar, group and its error and load texts from the layout,
 * and nulls them on unbind, so the activity must not use them afterwards.
 */
package com.pribevan.xsb.settings.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.webview.BaseNativeWebView;
import com.pribevan.xsb.settings.R;

/** ButterKnife's binding of SettingWebActivity's @BindView fields (in the generated form). */
public class SettingWebActivity_ViewBinding implements Unbinder {
  private SettingWebActivity target;

  @UiThread
  public SettingWebActivity_ViewBinding(SettingWebActivity target) {
    // Searches from the window's decor view, which holds the content only after the layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingWebActivity_ViewBinding(SettingWebActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view is not
    // of the given class, for example anything other than a BaseNativeWebView under webView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", BaseNativeWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", Group.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tvLoad'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingWebActivity target = this.target;
    // Only one unbind is allowed; the next finds the target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.group = null;
    target.tvError = null;
    target.tvLoad = null;
  }
}
