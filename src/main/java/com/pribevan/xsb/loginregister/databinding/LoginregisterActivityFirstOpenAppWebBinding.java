// Generated form of the view binding of res/layout/loginregister_activity_first_open_app_web.xml.
package com.pribevan.xsb.loginregister.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb.loginregister.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Exposes the loading view, web view and title text of the layout; all three are required, so bind
 * either returns the complete set or throws.
 */
public final class LoginregisterActivityFirstOpenAppWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final TextView xsbTitleText;

  private LoginregisterActivityFirstOpenAppWebBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingView, @NonNull WebView webView, @NonNull TextView xsbTitleText) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.webView = webView;
    this.xsbTitleText = xsbTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginregisterActivityFirstOpenAppWebBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginregisterActivityFirstOpenAppWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loginregister_activity_first_open_app_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginregisterActivityFirstOpenAppWebBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order loadingView, webView, title; if both of the last two are missing, only
    // webView's id is reported.
    missingId: {
      id = R.id.loadingView;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.webView;
      // The generic findViewById result is cast to the imported WebView type, so a view of another
      // class under this id throws ClassCastException here.
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }
      id = R.id.xsb_title_text;
      TextView xsbTitleText = rootView.findViewById(id);
      if (xsbTitleText == null) {
        break missingId;
      }
      // The root must be a LinearLayout for this cast to hold.
      return new LoginregisterActivityFirstOpenAppWebBinding((LinearLayout) rootView, loadingView,
          webView, xsbTitleText);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
