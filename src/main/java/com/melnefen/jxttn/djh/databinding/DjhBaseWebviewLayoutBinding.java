// Generated-form view binding of layout djh_base_webview_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Holds the LinearLayout root of layout djh_base_webview_layout and its two TextViews. The
 * constructor is private, so instances come only from inflate or bind, and bind first checks that
 * every view exists.
 */
public final class DjhBaseWebviewLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView webview;

  private DjhBaseWebviewLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView title, @NonNull android.widget.TextView webview) {
    this.rootView = rootView;
    this.title = title;
    this.webview = webview;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DjhBaseWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DjhBaseWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root from
    // parent and still return the inflated root. Inflating with attach true would return parent
    // instead, and bind would then search and cast parent as if it were the root.
    View root = inflater.inflate(R.layout.djh_base_webview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DjhBaseWebviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that was not found.
    // For example, with title present but webview absent, id is left as R.id.webview and the
    // exception names that entry.
    missingId: {
      id = R.id.title;
      android.widget.TextView title = (android.widget.TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      id = R.id.webview;
      android.widget.TextView webview = (android.widget.TextView) rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }
      return new DjhBaseWebviewLayoutBinding((android.widget.LinearLayout) rootView, title, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
