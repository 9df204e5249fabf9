// Generated-form view binding of layout forum_include_auth_icons (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binding for forum_include_auth_icons. It exposes only the LinearLayout root and looks up no
 * child views.
 */
public final class ForumIncludeAuthIconsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  /**
   * The root is the only state, so the binding serves purely as a typed handle to the inflated
   * LinearLayout.
   */
  private ForumIncludeAuthIconsBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
  }
  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static ForumIncludeAuthIconsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ForumIncludeAuthIconsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, inflation never attaches; addView below attaches only on request
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.forum_include_auth_icons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ForumIncludeAuthIconsBinding bind(@NonNull View rootView) {
    // With no ids to look up, this explicit null test is the only failure path besides the cast,
    // and it names "rootView" instead of a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a LinearLayout throws ClassCastException.
    return new ForumIncludeAuthIconsBinding((android.widget.LinearLayout) rootView);
  }
}
