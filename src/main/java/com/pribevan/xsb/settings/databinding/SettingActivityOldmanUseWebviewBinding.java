// Generated form of the view binding of res/layout/setting_activity_oldman_use_webview.xml.
package com.pribevan.xsb.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb.settings.R;

/**
 * Holds the views of setting_activity_oldman_use_webview by id; every field is non-null once bind
 * returns, because bind refuses a layout missing any of them.
 */
public final class SettingActivityOldmanUseWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAppLogo;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RoundTextView rtvExit;

  @NonNull
  public final TextView rtvTitle;

  @NonNull
  public final View viewStatusBar;

  @NonNull
  public final BaseWebView webView;

  private SettingActivityOldmanUseWebviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgAppLogo, @NonNull ImageView imgBack, @NonNull RoundTextView rtvExit, @NonNull TextView rtvTitle, @NonNull View viewStatusBar, @NonNull BaseWebView webView) {
    this.rootView = rootView;
    this.imgAppLogo = imgAppLogo;
    this.imgBack = imgBack;
    this.rtvExit = rtvExit;
    this.rtvTitle = rtvTitle;
    this.viewStatusBar = viewStatusBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityOldmanUseWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityOldmanUseWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off and adds the root itself afterwards, so bind gets the layout's
    // root rather than the parent; attachToParent true therefore needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.setting_activity_oldman_use_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityOldmanUseWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so breaking out of this block leaves id at the first
    // missing view, which the error below names.
    missingId: {
      id = R.id.imgAppLogo;
      ImageView imgAppLogo = rootView.findViewById(id);
      if (imgAppLogo == null) {
        break missingId;
      }
      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }
      id = R.id.rtvExit;
      RoundTextView rtvExit = rootView.findViewById(id);
      if (rtvExit == null) {
        break missingId;
      }
      id = R.id.rtvTitle;
      TextView rtvTitle = rootView.findViewById(id);
      if (rtvTitle == null) {
        break missingId;
      }
      // The field viewStatusBar comes from the id view_status_bar, not from a matching name.
      id = R.id.view_status_bar;
      View viewStatusBar = rootView.findViewById(id);
      if (viewStatusBar == null) {
        break missingId;
      }
      id = R.id.webView;
      BaseWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout; a root of another class throws
      // ClassCastException.
      return new SettingActivityOldmanUseWebviewBinding((LinearLayout) rootView, imgAppLogo, imgBack, rtvExit, rtvTitle, viewStatusBar, webView);
    }
    // For a layout without rtvExit, the search stops at that check and the message ends with the
    // resource name of that id, in the form package:id/rtvExit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
