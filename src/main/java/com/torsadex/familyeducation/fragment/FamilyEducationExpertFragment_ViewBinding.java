/*
 * Looks up the expert tab's web view and loading view under the root view and stores them in the
 * fragment's fields. unbind empties them and may run only once.
 */
package com.torsadex.familyeducation.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.webview.BaseWebView;
import com.torsadex.familyeducation.R;

/**
 * Binds the expert-service tab's views (ButterKnife's generated form).
 */
public class FamilyEducationExpertFragment_ViewBinding implements Unbinder {
  private FamilyEducationExpertFragment target;

  @UiThread
  public FamilyEducationExpertFragment_ViewBinding(FamilyEducationExpertFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view has another type.
    target.webView_content = Utils.findRequiredViewAsType(source, R.id.webView_content, "field 'webView_content'", BaseWebView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyEducationExpertFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws above.
    this.target = null;

    target.webView_content = null;
    target.loadingView = null;
  }
}
