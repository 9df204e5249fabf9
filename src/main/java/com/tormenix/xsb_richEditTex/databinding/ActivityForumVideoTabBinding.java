// Generated-form view binding of layout activity_forum_video_tab (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Wraps activity_forum_video_tab, a single FrameLayout that also serves as flVideoParent.
 */
public final class ActivityForumVideoTabBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * Same object as rootView, so views added here become children of the layout root.
   */
  @NonNull
  public final android.widget.FrameLayout flVideoParent;

  private ActivityForumVideoTabBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout flVideoParent) {
    this.rootView = rootView;
    this.flVideoParent = flVideoParent;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForumVideoTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForumVideoTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the layout root. The root is added to parent
    // afterwards when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_forum_video_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForumVideoTabBinding bind(@NonNull View rootView) {
    // Both fields get the one root view. A root that is not a FrameLayout throws
    // ClassCastException, and there is no absent-view error.
    return new ActivityForumVideoTabBinding((android.widget.FrameLayout) rootView, (android.widget.FrameLayout) rootView);
  }
}
