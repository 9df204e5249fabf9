/*
 * Gives typed access to the close button, web view and loading view of the web bottom dialog
 * layout. inflate inflates the layout unattached, adds the root to the parent only when asked, and
 * always ends in bind. bind searches for the close button, the web view and the loading view in
 * that order. It throws a NullPointerException naming the first id not found, so a returned
 * binding holds all three views.
 */
package com.pribevan.xsb_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribevan.view.LoadingView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb_live.R;

public final class LiveBottomWebDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  /**
   * The layout's view must be a BaseWebView, not a plain WebView, or the cast in bind fails.
   */
  @NonNull
  public final BaseWebView webView;

  @NonNull
  public final LoadingView loadingView;

  private LiveBottomWebDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgClose,
      @NonNull BaseWebView webView, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.webView = webView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveBottomWebDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the result as the layout's root; addView below does the attaching, and
    // needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.live_bottom_web_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveBottomWebDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so the break path reports the view that was not found.
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = (ImageView) rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.web_view;
      BaseWebView webView = (BaseWebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = (LoadingView) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new LiveBottomWebDialogLayoutBinding((LinearLayout) rootView, imgClose, webView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
