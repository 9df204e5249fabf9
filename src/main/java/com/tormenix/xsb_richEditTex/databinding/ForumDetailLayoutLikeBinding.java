// Generated-form view binding of layout forum_detail_layout_like (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binding for forum_detail_layout_like. It holds a FrameLayout root and the single ImageView
 * stored under R.id.header.
 */
public final class ForumDetailLayoutLikeBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView header;

  /**
   * Reached only from bind, after header has been found, so header is never null.
   */
  private ForumDetailLayoutLikeBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.ImageView header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumDetailLayoutLikeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumDetailLayoutLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view.
    // addView below adds it only when attachToParent is true.
    View root = inflater.inflate(R.layout.forum_detail_layout_like, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumDetailLayoutLikeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // header is the only required view, so its absence is the only way bind reaches the
      // missing-id exception.
      id = R.id.header;
      android.widget.ImageView header = (android.widget.ImageView) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // The root must be a FrameLayout; any other type fails this cast with ClassCastException.
      return new ForumDetailLayoutLikeBinding((android.widget.FrameLayout) rootView, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
