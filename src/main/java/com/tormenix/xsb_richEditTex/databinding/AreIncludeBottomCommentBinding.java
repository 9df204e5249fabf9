// Generated-form view binding of layout are_include_bottom_comment (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binds layout are_include_bottom_comment, a FrameLayout root with one required TextView,
 * tvComment, so callers can reach that text through a typed field.
 */
public final class AreIncludeBottomCommentBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.TextView tvComment;

  private AreIncludeBottomCommentBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView tvComment) {
    this.rootView = rootView;
    this.tvComment = tvComment;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreIncludeBottomCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreIncludeBottomCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; the view is attached by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.are_include_bottom_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreIncludeBottomCommentBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break can only mean tvComment was not found, so id is always
    // R.id.tvComment when the error path runs.
    missingId: {
      id = R.id.tvComment;
      android.widget.TextView tvComment = (android.widget.TextView) rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }
      // The cast requires the passed view to be the FrameLayout root of this layout.
      return new AreIncludeBottomCommentBinding((android.widget.FrameLayout) rootView, tvComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
