// Generated-form view binding of layout forum_include_user_with_medals (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binding for forum_include_user_with_medals. It holds a FrameLayout root, a TextView and a
 * TextWithImage view for the author.
 */
public final class ForumIncludeUserWithMedalsBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;
  @NonNull
  public final android.widget.TextView tvAuthor;
  /**
   * This view must be a com.pribevan.view.textImg.TextWithImage, or the cast in bind throws.
   */
  @NonNull
  public final com.pribevan.view.textImg.TextWithImage textWithImageAuthor;
  /**
   * Called only from bind once both views are found, so neither field is null.
   */
  private ForumIncludeUserWithMedalsBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView tvAuthor, @NonNull com.pribevan.view.textImg.TextWithImage textWithImageAuthor) {
    this.rootView = rootView;
    this.tvAuthor = tvAuthor;
    this.textWithImageAuthor = textWithImageAuthor;
  }
  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static ForumIncludeUserWithMedalsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form, equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ForumIncludeUserWithMedalsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false, so the root is added to parent only by the addView below, and only when
    // attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.forum_include_user_with_medals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ForumIncludeUserWithMedalsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tvAuthor is checked before textWithImageAuthor, so when both are missing the exception
      // names tvAuthor.
      id = R.id.tvAuthor;
      android.widget.TextView tvAuthor = (android.widget.TextView) rootView.findViewById(id);
      if (tvAuthor == null) {
        break missingId;
      }
      id = R.id.textWithImageAuthor;
      com.pribevan.view.textImg.TextWithImage textWithImageAuthor = (com.pribevan.view.textImg.TextWithImage) rootView.findViewById(id);
      if (textWithImageAuthor == null) {
        break missingId;
      }
      // The root must be a FrameLayout; any other type throws ClassCastException here.
      return new ForumIncludeUserWithMedalsBinding((android.widget.FrameLayout) rootView, tvAuthor, textWithImageAuthor);
    }
    // Example: if textWithImageAuthor is missing, id holds R.id.textWithImageAuthor, the found
    // tvAuthor is discarded, and the message ends in "id/textWithImageAuthor".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
