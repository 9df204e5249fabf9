// Generated-form view binding of layout activity_reply_list_header (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binds activity_reply_list_header: a RecyclerView rlvHeaderComment, a plain View viewLine and a
 * tvComment text in a LinearLayout root.
 */
public final class ActivityReplyListHeaderBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rlvHeaderComment;
  /**
   * Kept as a plain View, so any view type with this id passes without a cast.
   */
  @NonNull
  public final android.view.View viewLine;
  @NonNull
  public final android.widget.TextView tvComment;
  private ActivityReplyListHeaderBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView rlvHeaderComment, @NonNull android.view.View viewLine, @NonNull android.widget.TextView tvComment) {
    this.rootView = rootView;
    this.rlvHeaderComment = rlvHeaderComment;
    this.viewLine = viewLine;
    this.tvComment = tvComment;
  }
  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static ActivityReplyListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have nothing to apply to, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ActivityReplyListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false on inflate keeps the returned view as the layout's own root. parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_reply_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ActivityReplyListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Checks rlvHeaderComment, viewLine and tvComment in that order and breaks at the first absent
    // one, leaving id set to it for the message. If viewLine and tvComment are both absent, only
    // viewLine is reported.
    missingId: {
      id = R.id.rlvHeaderComment;
      androidx.recyclerview.widget.RecyclerView rlvHeaderComment = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(id);
      if (rlvHeaderComment == null) {
        break missingId;
      }
      id = R.id.viewLine;
      android.view.View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }
      id = R.id.tvComment;
      android.widget.TextView tvComment = (android.widget.TextView) rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }
      // A root that is not a LinearLayout throws ClassCastException here.
      return new ActivityReplyListHeaderBinding((android.widget.LinearLayout) rootView, rlvHeaderComment, viewLine, tvComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
